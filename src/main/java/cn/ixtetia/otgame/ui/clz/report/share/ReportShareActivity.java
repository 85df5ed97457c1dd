/*
 * Shows a grid of share platforms for the class report and shares through Umeng's ShareAction when
 * one is tapped. The title, text, link and image all come from ReportSharePresenter. The adapter
 * draws one cell per entry in PLATFORMS, with the title at the same index in PLATFORM_TITLES. The
 * click listener turns the tapped position into a SHARE_MEDIA value. A menu item opens the report
 * preview route, the send-code button opens the student code entry route, and a tip popup appears
 * when AppValue.checkAndSet returns true.
 */
package cn.ixtetia.otgame.ui.clz.report.share;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.widget.StudentCodeTipPopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;
import java.util.List;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_class_report_share)
@Router("class/report/share")
public class ReportShareActivity extends BaseActivity implements ReportShareView {

    /**
     * Icons are in grid order. The title list and the click listener's position switch rely on
     * this same order, so WeChat is position 0 and Moments is position 1.
     */
    public static final List<Integer> PLATFORMS = Arrays.asList(
            R.drawable.wechat,
            R.drawable.moments
    );
    public static final List<String> PLATFORM_TITLES = Arrays.asList(
            "微信",
            "朋友圈"
    );

    ReportSharePresenter presenter;

    @Bind(R.id.platforms_grid)
    RecyclerView platformsGrid;

    MyAdapter platformAdapter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_report_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_class_report_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_preview:
                open("class/report/preview");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void initUI() {
        super.initUI();

        // Four columns per row, so the two platform entries fill half of one row.
        platformsGrid.setLayoutManager(new GridLayoutManager(this, 4));
        platformAdapter = new MyAdapter();
        platformAdapter.setOnRecyclerViewItemClickListener(new MyRecyclerViewListener());
        platformsGrid.setAdapter(platformAdapter);

        // The tip is shown only when checkAndSet returns true for this key. Posting to the grid
        // delays the popup until the queued runnable runs, after initUI has returned.
        if (AppValue.checkAndSet("ONETIME_STUDENT_CODE_TIP")) {
            platformsGrid.post(new Runnable() {
                @Override
                public void run() {
                    showStudentCodeTip();
                }
            });
        }

    }

    private void showStudentCodeTip() {
        StudentCodeTipPopup popup = new StudentCodeTipPopup(this);
        popup.showPopupWindow();
    }

    @OnClick(R.id.sendCode_button)
    public void doSendCode(View view) {
        open("student/code/entry");
    }

    private class MyAdapter extends BaseQuickAdapter<Integer> {

        public MyAdapter() {
            super(R.layout.item_report_share_grid, PLATFORMS);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer icon) {
            // The title is looked up by the holder's adapter position, so PLATFORM_TITLES needs an
            // entry for every index of PLATFORMS.
            helper.setImageResource(R.id.icon_imageview, icon)
                    .setText(R.id.title_textview, PLATFORM_TITLES.get(helper.getAdapterPosition()));
        }
    }

    private class MyRecyclerViewListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // A position not listed in the switch leaves platform null, and then nothing is
            // shared.
            SHARE_MEDIA platform = null;
            switch (position) {
                case 0:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case 1:
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 2:
                    platform = SHARE_MEDIA.QQ;
                    break;
                case 3:
                    platform = SHARE_MEDIA.SMS;
                    break;
            }
            if (platform != null) {
                String url = presenter.getShareUrl();
                // Every share field is read from the presenter at tap time, so it reflects the
                // class ClassService holds then. The image comes from getShareImage and is null
                // when the class is not in the login's class list.
                new ShareAction(self)
                        .setCallback(callback)
                        .setPlatform(platform)
                        .withTitle(presenter.getShareTitle())
                        .withText(presenter.getShareBody())
                        .withTargetUrl(url)
                        .withMedia(new UMImage(self, presenter.getShareImage()))
                        .share();
            }
        }
    }

    /**
     * Success and cancel do nothing. An error is only printed with its stack trace, so the screen
     * shows the user no message.
     */
    private UMShareListener callback = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            System.out.println("fuck SHARE_MEDIA " + platform + " ERROR: " + t.getMessage());
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
