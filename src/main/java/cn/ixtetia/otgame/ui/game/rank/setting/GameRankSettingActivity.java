/*
 * Screen where a teacher sets how many students the class rank list shows. initUI writes the class
 * size and the current limit, both read from the presenter. Tapping the limit row opens a number
 * popup, and the number chosen there goes to the presenter's setRankMax. onUpdateRankMax, the
 * GameRankSettingView callback, then redraws the limit label.
 */
package cn.ixtetia.otgame.ui.game.rank.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.widget.RankDisplaySettingPopup;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 排行榜设置: how many students the rank list shows. A rank_max of 0 shows every student.
 */
@Router("game/rank/setting")
@ContentView(R.layout.activity_game_rank_setting)
public class GameRankSettingActivity extends BaseActivity implements GameRankSettingView {

    /**
     * Every value this screen shows is read through it: the class and the student count.
     */
    GameRankSettingPresenter presenter;

    @Bind(R.id.rank_max_textview)
    TextView rankMaxTextView;

    @Bind(R.id.total_textview)
    TextView totalTextView;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_game_rank_setting);
    }

    @Override
    protected void initUI() {
        // The student count fills %d; for example, 32 gives 班级共32名学员.
        totalTextView.setText(String.format("班级共%d名学员", presenter.getTotalStudentSize()));
        showRankMax();
    }

    private void showRankMax() {
        // Read from presenter.getClz() on each call rather than kept here, so onUpdateRankMax
        // shows whatever rank_max the class holds at that moment.
        int rankMax = presenter.getClz().rank_max;
        // Anything not above zero takes the else branch: 10 shows 前10名, while 0 shows 全部学员.
        if (rankMax > 0) {
            rankMaxTextView.setText(String.format("前%d名", rankMax));
        } else {
            rankMaxTextView.setText("全部学员");
        }
    }

    /**
     * A new popup each time, so it starts from the class's current value.
     */
    @OnClick(R.id.rank_max_entry)
    public void showSetting(View view) {
        RankDisplaySettingPopup popup = new RankDisplaySettingPopup(this);
        popup.setNumber(presenter.getClz().rank_max);
        popup.setRankDisplaySettingHandler(new RankDisplaySettingPopup.RankDisplaySettingHandler() {
            @Override
            public void onRankDisplaySetting(int number) {
                // The label is not changed here; it changes only when onUpdateRankMax is called.
                presenter.setRankMax(number);
            }
        });
        popup.showPopupWindow();
    }

    @Override
    public void onUpdateRankMax() {
        showRankMax();
    }
}
