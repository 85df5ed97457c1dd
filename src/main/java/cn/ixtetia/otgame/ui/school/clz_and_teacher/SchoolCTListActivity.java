/*
 * Shows a school's classes and teachers as two swipeable lists under a two-tab header. initUI
 * builds a ListView for each list, puts both in a two-page ViewPager and selects the class tab.
 * initData asks the presenter to load, and onDataLoaded hands the results to the two list
 * adapters. Tab clicks and page swipes both end in selectGroup, so the header and the visible page
 * stay in step either way.
 */
package cn.ixtetia.otgame.ui.school.clz_and_teacher;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.util.ImageLoader;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.List;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.kit.StrKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_school_ctlist)
@Router({"school/classAndTeacher"})
public class SchoolCTListActivity extends BaseActivity implements IView, ViewPager.OnPageChangeListener {

    @Bind(R.id.group_class)
    View classGroup;

    @Bind(R.id.group_teacher)
    View teacherGroup;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    // These are created in initListViews rather than bound, and myPagerAdapter adds and removes
    // them as pages 0 and 1.
    ListView classList, teacherList;
    MyPagerAdapter myPagerAdapter;

    MyClassAdapter myClassAdapter;
    MyTeacherAdapter myTeacherAdapter;

    // Used to load both lists and, from MyClassAdapter, to find each class's teacher.
    SchoolCTListPresenter presenter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_school_ctlist);
    }

    @Override
    protected void initUI() {
        myPagerAdapter = new MyPagerAdapter(initListViews());
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Runs after the adapter is set, marking the class tab and moving to page 0.
        selectGroup(classGroup);
    }

    private List<ListView> initListViews() {
        myClassAdapter = new MyClassAdapter();
        classList = new ListView(this);
        classList.setAdapter(myClassAdapter);
        myTeacherAdapter = new MyTeacherAdapter();
        teacherList = new ListView(this);
        teacherList.setAdapter(myTeacherAdapter);
        // This order sets the page indices: classList is page 0 and teacherList is page 1, the
        // positions that selectGroup and onPageSelected use.
        return Arrays.asList(classList, teacherList);
    }

    @Override
    protected void initData() {
        presenter.loadClassAndTeacher();
    }

    @OnClick({R.id.group_class, R.id.group_teacher})
    public void selectGroup(View view) {
        if(view == classGroup) {
            setTabhostItemSelected(R.id.group_class, true);
            setTabhostItemSelected(R.id.group_teacher, false);
            viewPager.setCurrentItem(0);
        } else {
            setTabhostItemSelected(R.id.group_class,false);
            setTabhostItemSelected(R.id.group_teacher,true);
            viewPager.setCurrentItem(1);
        }
    }

    // Tab root: child 0 is the title, child 1 is the indicator line
    private void setTabhostItemSelected(int rootId, boolean isSelected) {
        ViewGroup root = (ViewGroup) findViewById(rootId);
        TextView title = (TextView) root.getChildAt(0);
        View line = root.getChildAt(1);
        // Selected: primary-dark title color and a visible line. Unselected: secondary text color
        // and the line set to GONE, so it takes no space.
        if(isSelected) {
            title.setTextColor(ResourceKit.getColor(this, R.color.darker_primary_color));
            line.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(ResourceKit.getColor(this, R.color.secondary_text));
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step after a swipe: position 0 maps to classGroup and any other
        // position to teacherGroup.
        selectGroup(position == 0 ? classGroup : teacherGroup);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyPagerAdapter extends PagerAdapter {

        private List<ListView> views;

        public MyPagerAdapter(List<ListView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity check works because instantiateItem returns the same ListView it added.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but kept in views, so the same ListView, with
            // its adapter and data, is added again when the page returns.
            container.removeView(views.get(position));
        }
    }

    // Called by SchoolCTListPresenter after a successful load; replaces what both adapters held.
    public void onDataLoaded(List<Clz> classes, List<Teacher> teachers) {
        myClassAdapter.setNewData(classes);
        myTeacherAdapter.setNewData(teachers);
    }

    private class MyClassAdapter extends SimpleListAdapter<Clz> {

        public MyClassAdapter() {
            super(self, R.layout.item_school_ctlist_class_list, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Clz item) {
            // The teacher is looked up by the class's creator id. When findTeacher returns null,
            // as for a creator id with no matching teacher, the label keeps its prefix and ends
            // with an empty name.
            Teacher teacher = presenter.findTeacher(item.creator);
            helper.setText(R.id.name_textview, item.name).setText(R.id.teacher_textview, String.format("任课教师： %s", teacher == null ? "" : teacher.name));
            ImageLoader.loadImage(context, (ImageView) helper.getView(R.id.icon_imageview), item.category_icon);
        }
    }

    private class MyTeacherAdapter extends SimpleListAdapter<Teacher> {

        public MyTeacherAdapter() {
            super(self, R.layout.item_school_ctlist_teacher_list, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Teacher item) {
            helper.setText(R.id.name_textview, item.name);
            // A blank or null head_url skips the image load and leaves the image view untouched.
            if (StrKit.notBlank(item.head_url)) {
                ImageLoader.loadImage(context, (ImageView) helper.getView(R.id.head_imageview), item.head_url);
            }
        }
    }
}
