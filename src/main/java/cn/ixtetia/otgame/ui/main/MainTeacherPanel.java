/*
 * Panel showing the signed-in teacher, the teacher's like counts and the teacher's classes, built
 * in code from the MainActivity that hosts it. The constructor takes the activity's presenter,
 * inflates the @ContentView layout into itself, binds the views and installs the class adapter, in
 * that order because each step needs the one before. onResume and refreshClassList redraw from
 * presenter data, while refreshZanData takes its counts from the caller. Taps open routes through
 * mainActivity.open, and a row tap opens that class's home page.
 */
package cn.ixtetia.otgame.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.util.ImageLoader;

import me.alritra.mowidroid.kit.StrKit;
import me.alritra.mowidroid.ui.inject.ContentView;
import me.alritra.mowidroid.ui.inject.LayoutInject;

/**
 * Page 0 of the main screen: the teacher, the likes received and the teacher's classes.
 */
@ContentView(R.layout.include_main_teacher_part)
public class MainTeacherPanel extends RelativeLayout {

    /**
     * Taken from MainActivity rather than created here, so the panel reads the same teacher and
     * class list the activity holds.
     */
    MainPresenter presenter;

    MainActivity mainActivity;

    @Bind(R.id.head_imageview)
    ImageView headImageView;

    @Bind(R.id.name_textview)
    TextView nameTextView;

    @Bind(R.id.today_zan_textview)
    TextView todayZanTextView;

    @Bind(R.id.total_zan_textview)
    TextView totalZanTextView;

    @Bind(R.id.class_listview)
    ListView classListView;

    MyClassAdapter classAdapter;

    public MainTeacherPanel(Context context) {
        super(context);
        // The cast throws ClassCastException unless the panel is created with a MainActivity as
        // its context.
        mainActivity = (MainActivity) context;
        presenter = mainActivity.presenter;
        // Inflation must come before ButterKnife.bind, because the views bind looks up exist only
        // once the layout is inside this panel; initUI in turn needs classListView to be bound.
        LayoutInject.injectView(this);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        // The adapter starts with a null list, so no rows appear until refreshClassList hands it
        // the presenter's list.
        classAdapter = new MyClassAdapter();
        classListView.setAdapter(classAdapter);
    }

    /**
     * Redraws from the cached teacher and classes, which other screens may have changed.
     */
    public void onResume() {
        refreshTeacherInfo();
        refreshClassList();
    }

    private void refreshTeacherInfo() {
        Teacher teacher = presenter.getTeacher();
        nameTextView.setText(teacher.name);
        // A null or blank head_url skips the load, so the image view keeps whatever it showed
        // before.
        if (StrKit.notBlank(teacher.head_url)) {
            ImageLoader.loadImage(mainActivity, headImageView, teacher.head_url);
        }
    }

    public void refreshClassList() {
        classAdapter.setNewData(presenter.getClassList());
    }

    /**
     * Unlike the other refresh methods, this one gets its numbers from the caller instead of
     * reading the presenter.
     */
    public void refreshZanData(int today, int total) {
        todayZanTextView.setText(String.valueOf(today));
        totalZanTextView.setText(String.valueOf(total));
    }

    /**
     * The class list sits under the toolbar, so the toolbar is always shown on this page.
     */
    public boolean shouldDisplayToolbar() {
        return true;
    }

    @OnClick(R.id.edit_button)
    public void goEdit(View view) {
        mainActivity.open("user/edit");
    }

    @OnClick(R.id.zan_entry)
    public void goZanRecord(View view) {
        mainActivity.open("user/zanRecord");
    }

    @OnClick(R.id.create_class_button)
    public void goCreateClass(View view) {
        mainActivity.open("class/create");
    }

    @OnItemClick(R.id.class_listview)
    public void onClassClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current data, so the tapped row opens class/home/
        // followed by that class's id; for example, id 42 opens class/home/42.
        Clz clz = classAdapter.getItem(position);
        mainActivity.open("class/home/" + clz.id);
    }

    /**
     * Each row shows a class's category icon and name.
     */
    private class MyClassAdapter extends SimpleListAdapter<Clz> {

        public MyClassAdapter() {
            // null is the initial data; setNewData replaces it when refreshClassList runs.
            super(mainActivity, R.layout.item_class_select_category_list, null);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Clz item) {
            viewHolder.setText(R.id.name_textview, item.name);
            ImageLoader.loadImage(context, (ImageView) viewHolder.getView(R.id.icon_imageview), item.category_icon);
        }
    }
}
