/*
 * Shows a four-column grid of head icons and returns the tapped icon to the calling screen as the
 * "icon" extra with RESULT_OK. initUI sets up the grid with an empty adapter, and initData asks
 * the presenter to load the icons. The presenter then calls back onLoadIcons, which pulls the
 * stored list into the adapter. Each cell loads its image from the icon string and takes its
 * background colour from the presenter for that same string.
 */
package cn.ixtetia.otgame.ui.student.select_head;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.util.ImageLoader;
import cn.ixtetia.otgame.widget.ClassStudentBgView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_student_select_head)
public class StudentSelectHeadActivity extends BaseActivity implements StudentSelectHeadView {

    @Bind(R.id.icons_grid) RecyclerView iconsGrid;

    StudentSelectHeadPresenter presenter;
    MyAdapter iconAdapter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_student_select_head);
    }

    @Override
    protected void initUI() {
        iconsGrid.setLayoutManager(new GridLayoutManager(this, 4));
        iconAdapter = new MyAdapter();
        iconAdapter.setOnRecyclerViewItemClickListener(new MyRecyclerViewListener());
        iconsGrid.setAdapter(iconAdapter);
    }

    @Override
    protected void initData() {
        presenter.loadStudentIcons();
    }

    @Override
    public void onLoadIcons() {
        // Replaces the adapter's whole data set with the list the presenter stored just before
        // making this call.
        iconAdapter.setNewData(presenter.getIcons());
    }

    private class MyAdapter extends BaseQuickAdapter<String> {

        public MyAdapter() {
            // Passing null data leaves the grid empty until onLoadIcons supplies the list.
            super(R.layout.item_student_select_head_grid, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String icon) {
            ImageLoader.loadImage(self, helper.getView(R.id.icon_imageview), icon);
            ClassStudentBgView bgView = helper.getView(R.id.head_part);
            bgView.setBgColor(presenter.getIconBgColor(icon));
        }
    }

    private class MyRecyclerViewListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the adapter's current data, so the returned string is the same
            // icon the tapped cell displayed.
            String icon = iconAdapter.getItem(position);
            Intent data = new Intent();
            data.putExtra("icon", icon);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
