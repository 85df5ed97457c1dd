/*
 * Shows one class's students in a four-column grid and lets a teacher reward credits to one
 * student, to all students or to a hand-picked set, with a side drawer of class tools. The
 * presenter holds the class, students and credit templates. This view renders them in
 * onInitClassDone and refreshStudents, forwards rewards to the presenter and animates credit
 * totals through onRewardSuccess. Multi-select mode is marked both by chosenStudents being
 * non-null and by the top bar's selected state, and toggleChooseState flips the two together. The
 * drawer list is built from parallel title and icon lists, and its rows depend on whether ranking
 * is switched on.
 */
package cn.ixtetia.otgame.ui.clz.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.adapter.entity.StudentEntity;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.event.OnDismissClassEvent;
import cn.ixtetia.otgame.util.ImageLoader;
import cn.ixtetia.otgame.widget.ClassStudentBgView;
import cn.ixtetia.otgame.widget.ClassStudentCreditView;
import cn.ixtetia.otgame.widget.CreditRewardPopup;
import cn.ixtetia.otgame.widget.MyToolbar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Reached through the path class/home/:classId, with classId delivered as an int extra that
 * handleIntent reads.
 */
@ContentView(R.layout.activity_class_home)
@Router(value = "class/home/:classId", intExtra = "classId")
public class ClassHomeActivity extends BaseActivity implements ClassHomeView, CreditRewardPopup.CreditRewardHandler {

    /**
     * Drawer rows in display order; the null entry is a row that shows no icon or title. Each
     * index must match DRAWER_ICONS, because reset removes the same index from both lists and
     * convert looks icons up by row position.
     */
    public static final List<String> DRAWER_TITLES =
            Arrays.asList("表现报告", "点名", "排行榜", "拼图聊天室", null, "设置");
    public static final String DRAWER_TITLE_JIGSAW = "拼图聊天室";
    public static final String DRAWER_TITLE_RANK = "排行榜";
    public static final String DRAWER_TITLE_ROLLCALL = "点名";
    public static final String DRAWER_TITLE_MEDAL = "勋章";
    public static final String DRAWER_TITLE_REPORT = "表现报告";
    public static final String DRAWER_TITLE_SETTING = "设置";

    /**
     * One icon per DRAWER_TITLES index, with null for the untitled row.
     */
    public static final List<Integer> DRAWER_ICONS = Arrays.asList(R.drawable.more_report,
            R.drawable.more_rollcall, R.drawable.more_rank_list, R.drawable.more_jigsaw, null,
            R.drawable.more_setting);

    ClassHomePresenter presenter;
    @Bind(R.id.drawer) DrawerLayout drawerLayout;
    @Bind(R.id.code_textview) TextView codeTextView;
    @Bind(R.id.toolbar) MyToolbar toolbar;
    @Bind(R.id.students_grid) RecyclerView studentsGrid;
    @Bind(R.id.drawer_listview) ListView drawerListView;
    @Bind(R.id.multi_reward_button) RoundLinearLayout multiRewardButton;
    MyDrawerAdapter drawerAdapter;
    MyAdapter studentAdapter;

    /**
     * Null outside multi-select mode and a fresh empty set while selecting. Tile binding and click
     * handling both branch on this null check.
     */
    private Set<Student> chosenStudents;
    private CreditRewardPopup creditRewardPopup;
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        // Drives a zoom effect from slideOffset, which runs from 0 (closed) to 1 (open). For the
        // left drawer at offset 0.5, scale is 0.5, the menu shrinks to 0.85 with alpha 0.8, and
        // the content moves right by half the menu width and scales to 0.9 around its left edge.
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // The DrawerLayout's first child is treated as the main content.
            View mContent = drawerLayout.getChildAt(0);
            View mMenu = drawerView;
            float scale = 1 - slideOffset;
            float rightScale = 0.8f + scale * 0.2f;

            // For the drawer tagged RIGHT, the content slides left by the open part of the
            // drawer's width, and its scale is held at 1.
            if (drawerView.getTag().equals("RIGHT")) {

                rightScale = 1;

                ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * slideOffset);
                ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);
            } else {
                float leftScale = 1 - 0.3f * scale;

                ViewHelper.setScaleX(mMenu, leftScale);
                ViewHelper.setScaleY(mMenu, leftScale);
                ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
                ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);
            }

        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }
    };

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_class_home);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_class_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_setting:
                // The settings menu item opens the right-hand drawer instead of a new screen.
                drawerLayout.openDrawer(Gravity.RIGHT);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // An open right drawer is closed first, so back does not leave the screen while the drawer
        // is showing.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders the class data every time the screen returns to the foreground, but only once
        // the presenter has a class loaded.
        Clz clz = presenter.getClz();
        if (clz != null) {
            onInitClassDone();
        }
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        // A missing extra gives class id 0, which is passed to the presenter unchanged.
        int classId = intent.getIntExtra("classId", 0);
        presenter.initClass(classId);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The transparent scrim and zero elevation keep the content fully visible while
        // drawerListener scales and moves it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerElevation(0);
        drawerLayout.addDrawerListener(drawerListener);

        drawerAdapter = new MyDrawerAdapter(this);
        drawerListView.setAdapter(drawerAdapter);
        drawerListView.addFooterView(new ViewStub(this));

        // Four columns; the all-students tile comes first and the add tile comes last, as
        // getStudentEntities arranges.
        studentsGrid.setLayoutManager(new GridLayoutManager(this, 4));
        studentAdapter = new MyAdapter();
        studentAdapter.setOnRecyclerViewItemClickListener(new MyRecyclerViewListener());
        studentsGrid.setAdapter(studentAdapter);
    }

    @OnClick({R.id.multi_button, R.id.cancel_multi_button})
    public void doChooseAction(View view) {
        toggleChooseState();
    }

    private void toggleChooseState() {
        // The top bar's selected flag acts as the mode switch: selected means multi-select. Its
        // first and second children swap visibility between the two modes.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.top_bar);
        if (viewGroup.isSelected()) {
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
            toolbar.setHomeButtonEnabled(true);
            findViewById(R.id.cancel_multi_button).setVisibility(View.GONE);
            viewGroup.setSelected(false);
            viewGroup.getChildAt(0).setVisibility(View.VISIBLE);
            viewGroup.getChildAt(1).setVisibility(View.GONE);
            // Nulling the set returns every bind and every click to single-student behavior.
            chosenStudents = null;
        } else {
            findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
            toolbar.setHomeButtonEnabled(false);
            findViewById(R.id.cancel_multi_button).setVisibility(View.VISIBLE);
            viewGroup.setSelected(true);
            viewGroup.getChildAt(0).setVisibility(View.GONE);
            viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
            chosenStudents = new HashSet<>();
            // The reward button starts disabled because nothing has been chosen yet.
            setMultiRewardEnabled(false);
        }
        // A full rebind is needed so every tile shows or hides its choose cover and credit view
        // for the new mode.
        studentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.multi_reward_button)
    public void doMultiReward(View view) {
        // An empty selection gets a toast, and the screen stays in multi-select mode.
        if (chosenStudents.isEmpty()) {
            getAppContext().toastShort("请选择至少一位学员");
            return;
        }
        // The selection is copied into a list before toggleChooseState nulls chosenStudents, so
        // the popup keeps its students.
        List<Student> students = new ArrayList<>();
        students.addAll(chosenStudents);
        showCreditRewardView(students);
        toggleChooseState();

    }

    @OnItemClick(R.id.drawer_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the ListView's own adapter, which includes the added footer, so positions
        // match the rows as displayed.
        String item = (String) drawerListView.getAdapter().getItem(position);
        // divider rows and the footer carry no title
        if (item == null) {
            return;
        }
        switch (item) {
            case DRAWER_TITLE_JIGSAW:
                open("game/jigsaw");
                break;
            case DRAWER_TITLE_RANK:
                Clz clz = presenter.getClz();
                // When the class has ranking switched off, the list is not opened and a toast
                // points to the class settings.
                if (clz.rank_on) {
                    open("game/rank/list");
                } else {
                    getAppContext().toastShort("排行榜功能已关闭，请到班级设置中打开");
                }
                break;

            case DRAWER_TITLE_ROLLCALL:
                open("rollcall/index");
                break;

            case DRAWER_TITLE_MEDAL:
                open("student/code/entry");
                break;

            case DRAWER_TITLE_SETTING:
                open("class/setting");
                break;
            case DRAWER_TITLE_REPORT:
                open("class/report/share");
            default:
                break;
        }
    }

    @OnClick(R.id.add_button)
    public void doAddStudent(View view) {
        open("student/create");
    }

    @Override
    public void onInitClassDone() {
        // Sets the title and class code, then refreshes the grid and the drawer. A null class
        // leaves the screen unchanged.
        Clz clz = presenter.getClz();
        if (clz != null) {
            getSupportActionBar().setTitle(clz.name);
            codeTextView.setText(clz.code);
            refreshStudents();
            // reset rebuilds the drawer only when rank_on differs from the last value it used.
            drawerAdapter.reset();
        }
    }

    @Override
    public void refreshStudents() {
        // An empty roster shows the placeholder and empties the grid completely, so neither the
        // all-students tile nor the add tile appears.
        if (presenter.getStudents().isEmpty()) {
            findViewById(R.id.no_student_view).setVisibility(View.VISIBLE);
            studentAdapter.setNewData(new ArrayList<StudentEntity>());
        } else {
            findViewById(R.id.no_student_view).setVisibility(View.GONE);
            studentAdapter.setNewData(getStudentEntities());
        }
    }

    @Override
    public void setMultiRewardEnabled(boolean enabled) {
        if (enabled) {
            // Color and enabled state change together, so a grey button also ignores clicks.
            multiRewardButton.getDelegate().setBackgroundColor(
                    ResourceKit.getColor(this, R.color.primary_color));
            multiRewardButton.setEnabled(true);
        } else {
            multiRewardButton.getDelegate().setBackgroundColor(
                    ResourceKit.getColor(this, R.color.inactive_color));
            multiRewardButton.setEnabled(false);
        }
    }

    /**
     * Handles taps on grid tiles; what a tap does depends on whether multi-select is active.
     */
    private class MyRecyclerViewListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Normal mode: a student tile opens the reward popup for that student alone, the add
            // tile opens student creation, and the all tile rewards the whole roster.
            if (chosenStudents == null) {
                switch (studentAdapter.getItemViewType(position)) {
                    case MyAdapter.TYPE_STUDENT:
                        StudentEntity entity = studentAdapter.getItem(position);
                        Student student = entity.getStudent();
                        showCreditRewardView(Arrays.asList(student));
                        break;
                    case MyAdapter.TYPE_ADD:
                        doAddStudent(null);
                        break;
                    case MyAdapter.TYPE_ALL:
                        showCreditRewardView(presenter.getStudents());

                        break;
                    default:
                        break;
                }
            } else {
                // Multi-select mode: the all tile toggles the whole selection and a student tile
                // toggles that one student. Taps on the add tile are ignored.
                switch (studentAdapter.getItemViewType(position)) {
                    case MyAdapter.TYPE_ALL:
                        studentAdapter.toggleAllChose();
                        break;
                    case MyAdapter.TYPE_STUDENT:
                        studentAdapter.setChosen(position);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Grid adapter with three tile types, each with its own layout. Its data comes from
     * getStudentEntities.
     */
    private class MyAdapter extends BaseMultiItemQuickAdapter<StudentEntity> {
        public static final int TYPE_STUDENT = 0;
        public static final int TYPE_ADD = 1;
        public static final int TYPE_ALL = 2;

        private CreditTpl targetCreditTpl;
        /**
         * Students whose next bind should animate their credit total; animateRefresh fills this
         * list.
         */
        private List<Student> toAnimateStudents = new ArrayList<>();

        public MyAdapter() {
            // The adapter starts with no data until refreshStudents supplies it.
            super(null);
            addItemType(TYPE_STUDENT, R.layout.item_class_home_student_list);
            addItemType(TYPE_ADD, R.layout.item_class_home_student_list_add);
            addItemType(TYPE_ALL, R.layout.item_class_home_student_list_all);
        }

        /**
         * Marks the rewarded students so their next bind animates from the old total to the new
         * one. The list is cleared after 500 ms, on the main thread that reads it, so later rebinds
         * draw static values.
         */
        public void animateRefresh(List<Student> students, CreditTpl creditTpl) {
            toAnimateStudents.addAll(students);
            targetCreditTpl = creditTpl;
            notifyDataSetChanged();
            Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    toAnimateStudents.clear();
                }
            });
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper,
                StudentEntity entity) {
            switch (helper.getItemViewType()) {
                case MyAdapter.TYPE_STUDENT:
                    Student student = entity.getStudent();
                    helper.setText(R.id.name_textview, student.name)
                            .setVisible(R.id.choose_cover, chosenStudents == null ? false : true);
                    ImageLoader.loadImage(self, helper.getView(R.id.head_imageview),
                            student.head_icon);
                    ClassStudentBgView bgView = helper.getView(
                            R.id.head_part);
                    bgView.setBgColor(presenter.getIconBgColor(student.head_icon));
                    ClassStudentCreditView creditView = helper.getView(
                            R.id.credit_view);
                    // In multi-select mode the credit total is hidden, and the cover's selected
                    // state shows whether the student is chosen.
                    if (chosenStudents != null) {
                        ImageView cover = helper.getView(R.id.choose_cover);
                        cover.setSelected(isChosen(student));
                        creditView.setVisibility(View.GONE);
                    } else {
                        creditView.setVisibility(View.VISIBLE);
                        // Animates from the total before the reward: with value_sum 12 and a
                        // template value of 3, it counts from 9 to 12. The student is then
                        // removed, so only the first bind after the reward animates.
                        if (toAnimateStudents.contains(student)) {
                            int originValue = student.value_sum - targetCreditTpl.value;
                            creditView.updateCreditValue(originValue, student.value_sum);
                            toAnimateStudents.remove(student);
                        } else {
                            creditView.setCreditValue(student.value_sum);
                        }
                    }

                    break;
                case MyAdapter.TYPE_ADD:
                    // The add tile is hidden while selecting.
                    if (chosenStudents != null) {
                        helper.convertView.setVisibility(View.GONE);
                    } else {
                        helper.convertView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MyAdapter.TYPE_ALL:
                    String stateStr = null;
                    // While selecting, the all tile's label reads cancel-all when every student is
                    // chosen and select-all otherwise. Outside selection the label is null and
                    // hidden, and the icon and name are shown instead.
                    if (chosenStudents != null) {
                        if (isAllChosen()) {
                            stateStr = "取消全选";
                        } else {
                            stateStr = "全部选择";
                        }
                    }
                    helper.setVisible(R.id.head_imageview, chosenStudents == null ? true : false)
                            .setVisible(R.id.name_textview, chosenStudents == null ? true : false)
                            .setVisible(R.id.state_textview, chosenStudents == null ? false : true)
                            .setText(R.id.state_textview, stateStr);
                    break;
                default:
                    break;
            }
        }

        /**
         * Toggles the student at a grid position, which must be a student tile because its student
         * is read. Afterwards the reward button is enabled exactly while the set is non-empty.
         */
        public void setChosen(int position) {
            StudentEntity entity = getItem(position);
            Student student = entity.getStudent();
            if (isChosen(student)) {
                chosenStudents.remove(student);
            } else {
                chosenStudents.add(student);
            }

            notifyDataSetChanged();
            setMultiRewardEnabled(!chosenStudents.isEmpty());
        }

        /**
         * Clears the set when everyone is chosen and otherwise adds the whole roster. The button
         * ends up enabled after a select-all and disabled after a clear.
         */
        public void toggleAllChose() {
            boolean allChosen = isAllChosen();
            if (allChosen) {
                chosenStudents.clear();
            } else {
                chosenStudents.addAll(presenter.getStudents());
            }
            setMultiRewardEnabled(!allChosen);
            notifyDataSetChanged();
        }

        private boolean isChosen(Student student) {
            return chosenStudents.contains(student);
        }

        /**
         * Compares counts only: with 5 students and 5 chosen it returns true. An empty roster with
         * an empty set also counts as all chosen.
         */
        private boolean isAllChosen() {
            return chosenStudents.size() == presenter.getStudents().size();
        }

    }

    /**
     * Builds the tiles as [all, student 1..n, add]. With 3 students that makes 5 tiles, with the
     * all tile at position 0 and the add tile at position 4.
     */
    private List<StudentEntity> getStudentEntities() {
        List<StudentEntity> list = StudentEntity.pack(presenter.getStudents(),
                MyAdapter.TYPE_STUDENT);
        StudentEntity addAction = new StudentEntity(null);
        addAction.setItemType(MyAdapter.TYPE_ADD);
        list.add(addAction);

        StudentEntity allAction = new StudentEntity(null);
        allAction.setItemType(MyAdapter.TYPE_ALL);
        list.add(0, allAction);
        return list;
    }

    @Override
    public void showCreditRewardView(List<Student> students) {
        // The popup is created once and reused; its credit templates and students are set again on
        // every show.
        if (creditRewardPopup == null) {
            creditRewardPopup = new CreditRewardPopup(this);
            creditRewardPopup.setCreditRewardHandler(this);
        }
        creditRewardPopup.setCredits(presenter.getCreditTpls());
        creditRewardPopup.setStudents(students);
        creditRewardPopup.showPopupWindow();
    }

    @Override
    public void reward(List<Student> students, CreditTpl creditTpl) {
        // The popup calls this with the chosen template, and the presenter carries out the reward.
        presenter.rewardCredit(students, creditTpl);
    }

    @Override
    public void onRewardSuccess(List<Student> students, CreditTpl creditTpl) {
        // Marks the rewarded students so their totals count up from the old values on the next
        // bind.
        studentAdapter.animateRefresh(students, creditTpl);
    }

    /**
     * Drawer list adapter whose rows are the DRAWER_TITLES entries, without the ranking row when
     * ranking is off.
     */
    private class MyDrawerAdapter extends SimpleListAdapter<String> {
        private List<String> titles;
        private List<Integer> icons;
        /**
         * The rank_on value the current list was built for; it is null until the first reset,
         * which forces a build.
         */
        private Boolean stored_rank_on;

        public MyDrawerAdapter(Context context) {
            super(context, R.layout.item_class_home_drawer_list, null);
        }

        public void reset() {
            Clz clz = presenter.getClz();
            // Rebuilds only on the first call or when rank_on has changed. With rank_on false, the
            // ranking title at index 2 of DRAWER_TITLES is removed from fresh copies of both
            // lists, which keeps the icons aligned with the titles.
            if (stored_rank_on == null || stored_rank_on.booleanValue() != clz.rank_on) {
                titles = new ArrayList<String>(DRAWER_TITLES);
                icons = new ArrayList<Integer>(DRAWER_ICONS);
                if (!clz.rank_on) {
                    int rankItemIndex = DRAWER_TITLES.indexOf(DRAWER_TITLE_RANK);
                    titles.remove(rankItemIndex);
                    icons.remove(rankItemIndex);
                }
                setNewData(titles);
                stored_rank_on = clz.rank_on;
            }
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {

            // A null title renders a blank row, with both icon and text hidden.
            viewHolder.setVisible(R.id.icon_imageview, item != null)
                    .setVisible(R.id.title_textview, item != null);
            if (item != null) {
                viewHolder.setText(R.id.title_textview, item)
                        .setImageResource(R.id.icon_imageview,
                                icons.get(viewHolder.getPosition()));
            }
        }

    }

    /**
     * EventBus handler: a dismiss-class event closes this screen.
     */
    @Subscribe
    public void onDismissClass(OnDismissClassEvent event) {
        finish();
    }

}
