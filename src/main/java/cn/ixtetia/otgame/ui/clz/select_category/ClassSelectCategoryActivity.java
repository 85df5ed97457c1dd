/*
 * Lets the user pick one class category from a list loaded by ClassSelectCategoryPresenter.
 * initData starts the load, and onLoadCategories puts the presenter's categories into the adapter.
 * It declares no route, so it is started directly. A row tap returns RESULT_OK and finishes;
 * leaving any other way keeps the default canceled result with no extra.
 */
package cn.ixtetia.otgame.ui.clz.select_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.util.ImageLoader;

import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 选择班级类别. Opened for a result; the picked category's id goes back as the int extra
 * "category".
 */
@ContentView(R.layout.activity_class_select_category)
public class ClassSelectCategoryActivity extends BaseActivity implements ClassSelectCategoryView {

    ClassSelectCategoryPresenter presenter;

    @Bind(R.id.listview)
    ListView listView;

    MyCategoryAdapter categoryAdapter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_class_select_category);
    }

    @Override
    protected void initUI() {
        categoryAdapter = new MyCategoryAdapter();
        listView.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {
        presenter.loadAllClassCategory();
    }

    @Override
    public void onLoadCategories() {
        // setNewData replaces the adapter's list and redraws, so a repeated load shows only the
        // newest categories.
        categoryAdapter.setNewData(presenter.getCategories());
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the list onLoadCategories last set.
        ClassCategory category = categoryAdapter.getItem(position);
        setResult(RESULT_OK, new Intent().putExtra("category", category.id));
        finish();
    }

    /**
     * Each row shows a category's icon and name.
     */
    private class MyCategoryAdapter extends SimpleListAdapter<ClassCategory> {

        public MyCategoryAdapter() {
            // Starts on an empty list; rows appear once onLoadCategories supplies data.
            super(self, R.layout.item_class_select_category_list, null);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ClassCategory item) {
            viewHolder.setText(R.id.name_textview, item.name);
            ImageLoader.loadImage(context, (ImageView) viewHolder.getView(R.id.icon_imageview), item.icon);
        }
    }
}
