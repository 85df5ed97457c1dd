/*
 * Shows a class ranking screen: a horizontal strip of rank conditions on top and the ranked
 * students below. initUI builds both adapters from presenter data. initData asks the presenter to
 * load the ranking for the selected condition, and the presenter calls back onLoadRankDone, which
 * pushes the presenter's list into the list adapter. currentCondition is shared by the click
 * listener, the strip's highlighting and initData. On resume, the screen reloads if the class's
 * rank_max differs from the one used by the last load.
 */
package cn.ixtetia.otgame.ui.game.rank.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.tmp.CreditRankResult;
import cn.ixtetia.otgame.util.ImageLoader;
import cn.ixtetia.otgame.widget.StudentRoundBgView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_game_rank_list)
@Router("game/rank/list")
public class GameRankListActivity extends BaseActivity implements GameRankListView {

    @Bind(R.id.rank_list)ListView rankList;
    @Bind(R.id.tpl_list) RecyclerView rankConditionView;

    GameRankListPresenter presenter;

    /**
     * Null until the first load completes; after that it holds the rank_max value passed back by
     * the last load, so onResume can tell whether the setting changed.
     */
    private Integer rankSize;
    /**
     * Adapter position of the selected condition. Position 0 is the id 0 entry that
     * getRankCondition puts first, so the first load shows that entry's ranking.
     */
    private int currentCondition = 0;
    MyRankConditionAdapter rankConditionAdapter;
    MyRankAdapter rankAdapter;

    @Override protected String defineActionBarTitle() {
        return getString(R.string.actitle_game_rank_list);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_game_rank_list, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Coming back from the settings screen runs onResume, which reloads when the rank_max
            // stored for the class no longer matches.
            case R.id.menu_setting:
                open("game/rank/setting");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onResume() {
        super.onResume();
        // Before the first load completes rankSize is null, and unboxing it in the comparison
        // below would throw, so the check is skipped.
        if (rankSize != null) {
            Clz clz = presenter.getClz();
            int size = clz.rank_max;
            // Example: a list loaded with rank_max 10, then set to 5 in settings, reloads on
            // return with the same condition still selected.
            if (rankSize != size) {
                initData();
            }
        }
    }

    /**
     * Both adapters read from presenter in their constructors, so presenter must be non-null
     * before this runs.
     */
    @Override protected void initUI() {
        rankAdapter = new MyRankAdapter();
        rankList.setAdapter(rankAdapter);

        rankConditionView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        rankConditionAdapter = new MyRankConditionAdapter();
        rankConditionAdapter.setOnRecyclerViewItemClickListener(new MyConditionViewListener());
        rankConditionView.setAdapter(rankConditionAdapter);
    }

    @Override protected void initData() {
        // Needs the condition adapter from initUI and reloads whichever condition is selected,
        // which lets onResume reuse it without losing the user's tab.
        CreditTpl creditTpl = rankConditionAdapter.getItem(currentCondition);
        presenter.loadRankInfo(creditTpl);
    }

    @Override public void onLoadRankDone(int rankSize) {
        // Stored for the onResume comparison; the presenter passes rank_max here, not the number
        // of rows.
        this.rankSize = rankSize;
        // On an empty result the placeholder is shown over an emptied list.
        if (presenter.getRank().isEmpty()) {
            findViewById(R.id.rank_default_view).setVisibility(View.VISIBLE);
            rankAdapter.setNewData(presenter.getRank());
        } else {
            findViewById(R.id.rank_default_view).setVisibility(View.GONE);
            rankAdapter.setNewData(presenter.getRank());
        }
    }

    /**
     * Draws each condition as a tab with a name, an icon and an underline. The selected tab is the
     * one whose layout position equals currentCondition.
     */
    private class MyRankConditionAdapter extends BaseQuickAdapter<CreditTpl> {

        public MyRankConditionAdapter() {
            super(R.layout.item_game_rank_condition_grid, presenter.getRankCondition());
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditTpl creditTpl) {
            boolean isActive = helper.getLayoutPosition() == currentCondition;
            // The id 0 entry uses the crown image view, and positive ids use the remote icon view.
            helper.setText(R.id.name_textview, creditTpl.name + "榜")
                    .setVisible(R.id.crown_imageview, creditTpl.id == 0)
                    .setVisible(R.id.icon_imageview, creditTpl.id > 0);

            // Both branches set the line and the colour, so a recycled holder never keeps a stale
            // highlight.
            if (isActive) {
                helper.setVisible(R.id.active_line, true)
                        .setTextColor(R.id.name_textview, ResourceKit.getColor(
                                self, R.color.primary_color));
            } else {
                helper.setVisible(R.id.active_line, false)
                        .setTextColor(R.id.name_textview, ResourceKit.getColor(
                                self, R.color.secondary_text));
            }

            if (creditTpl.id == 0) {
                setIconImage(helper.getView(R.id.crown_imageview), creditTpl, isActive);
            } else {
                setIconImage(helper.getView(R.id.icon_imageview), creditTpl, isActive);
            }
        }

        /**
         * Positive ids load the condition's own icon, run through a grayscale transformation
         * backed by Glide's bitmap pool when the tab is not selected. The id 0 entry swaps between
         * two local drawables instead.
         */
        private void setIconImage(ImageView imageView, CreditTpl creditTpl, boolean isActive) {
            if (creditTpl.id > 0) {
                if (isActive) {
                    ImageLoader.loadImage(self, imageView, creditTpl.icon);
                } else {
                    ImageLoader.loadImageWithTransformation(self, imageView, creditTpl.icon,
                            new GrayscaleTransformation(com.bumptech.glide.Glide.get(self).getBitmapPool()));
                }
            } else {
                int iconId = isActive ? R.drawable.rank_list_active : R.drawable.rank_list_inactive;
                ImageLoader.loadImage(self, imageView, iconId);
            }
        }
    }

    private class MyConditionViewListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
        @Override public void onItemClick(View view, int position) {
            // The position maps straight onto the presenter's condition list, because the adapter
            // was built from it.
            currentCondition = position;
            CreditTpl creditTpl = rankConditionAdapter.getItem(currentCondition);
            presenter.loadRankInfo(creditTpl);
            // Redraws every tab, not just the tapped one, so the previously selected tab loses its
            // highlight.
            rankConditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one row per ranked student. It starts with no data and is filled by setNewData in
     * onLoadRankDone.
     */
    private class MyRankAdapter extends SimpleListAdapter<CreditRankResult> {

        private List<String> bgColors;

        public MyRankAdapter() {
            super(self, R.layout.item_game_rank_list, null);
            bgColors = presenter.getHeadBgColors();
        }

        @Override
        protected void convert(cn.ixtetia.otgame.adapter.BaseViewHolder viewHolder, CreditRankResult item) {
            // index comes from the presenter's tie-aware numbering, so tied students show the same
            // number and the same crown.
            int index = item.index;
            viewHolder.setText(R.id.index_textview, String.valueOf(index))
                    .setText(R.id.name_textview, item.student.name)
                    .setText(R.id.count_textview, Integer.toString(item.count))
                    .setVisible(R.id.crown_imageview, getCrownResId(index) != 0)
                    .setImageResource(R.id.crown_imageview, getCrownResId(index));

            ImageView icon = (ImageView) viewHolder.getView(R.id.head_imageview);
            ImageLoader.loadImage(context, icon, item.student.head_icon);

            // The circle behind the head image uses a colour the presenter picks from the head
            // icon value.
            StudentRoundBgView roundBgView = (StudentRoundBgView) viewHolder.getView(R.id.round_bg);
            roundBgView.setBgColor(presenter.getIconBgColor(item.student.head_icon));
        }

        /**
         * Indices 1, 2 and 3 map to the three crown drawables, and anything else maps to 0, which
         * hides the crown. With indices 1, 2, 2, 4, both second-place rows get the second crown
         * and the fourth row gets none.
         */
        private int getCrownResId(int index) {
            int id = 0;
            switch (index) {
                case 1:
                    id = R.drawable.first_crown;
                    break;
                case 2:
                    id = R.drawable.second_crown;
                    break;
                case 3:
                    id = R.drawable.third_crown;
                    break;
            }
            return id;
        }

    }

}
