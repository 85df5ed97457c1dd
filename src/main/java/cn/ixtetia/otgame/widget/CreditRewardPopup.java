/*
 * Popup for awarding a credit template to one or more students. Templates are split into a good
 * and a bad list, each shown as a three-column grid on one of the two pages of a `ViewPager`.
 * Tapping a tab or swiping pages both go through `selectGroup`, which keeps the tab styling,
 * `selectedGroup` and `curAdapter` in step, so a grid tap always resolves against the visible
 * list. A tapped template plays a sound if it is good, goes to the `CreditRewardHandler` together
 * with the students, and dismisses the popup. Callers should call `setStudents`, `setCredits` and
 * `setCreditRewardHandler` before the user can tap anything.
 */
package cn.ixtetia.otgame.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.log.Logger;
import cn.ixtetia.otgame.service.SoundManager;
import cn.ixtetia.otgame.ui.student.edit.StudentEditActivity;
import cn.ixtetia.otgame.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.alritra.mowidroid.kit.ResourceKit;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 给学生奖励学分的弹窗
 */
public class CreditRewardPopup extends BasePopupWindow implements ViewPager.OnPageChangeListener {

    // 好学分组
    public static final int GROUP_GOOD = 0;
    // 坏学分组
    public static final int GROUP_BAD = 1;

    /**
     * Called on every grid tap without a null check, so it has to be set before the popup is used.
     */
    private CreditRewardHandler creditRewardHandler;

    private TextView titleTextView;
    private View editButton;
    private View diyButton;
    private ViewPager viewPager;
    private ViewGroup goodGroup;
    private ViewGroup badGroup;

    private MyAdapter goodCreditAdapter;
    private MyAdapter badCreditAdapter;
    /**
     * Always one of the two adapters above, as chosen by `selectGroup`.
     */
    private MyAdapter curAdapter;
    private MyPagerAdapter myPagerAdapter;

    /**
     * Kept as passed; the first element supplies the title and the student for editing.
     */
    private List<Student> students;
    private List<CreditTpl> allCreditTpls;

    private int selectedGroup;

    public static final Logger logger = Logger.getLogger(CreditRewardPopup.class);


    public CreditRewardPopup(Activity context) {
        super(context);

        titleTextView = (TextView) findViewById(R.id.title_textview);
        editButton = findViewById(R.id.edit_button);
        diyButton = findViewById(R.id.diy_button);

        // Both adapters must exist before `selectGroup` below reads `goodCreditAdapter` and before
        // the pager adapter gets its pages.
        List<RecyclerView> recyclerViews = initRecycleViews();

        myPagerAdapter = new MyPagerAdapter(recyclerViews);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        goodGroup = (ViewGroup) findViewById(R.id.group_good);
        badGroup = (ViewGroup) findViewById(R.id.group_bad);

        setViewClickListener(groupClickListener, goodGroup, badGroup);
        setViewClickListener(actionListener, editButton, diyButton);

        // Starts on the good tab, so `curAdapter` is set even if no page change ever happens.
        selectGroup(goodGroup);
    }

    private List<RecyclerView> initRecycleViews() {

        goodCreditAdapter = new MyAdapter();
        // Inflated without a parent; `MyPagerAdapter.instantiateItem` attaches it to the pager
        // later.
        RecyclerView goodRecyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.widget_vertical_recycler_view, null);
        goodRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        goodRecyclerView.setAdapter(goodCreditAdapter);
        goodCreditAdapter.setOnRecyclerViewItemClickListener(new MyRecyclerViewListener());

        badCreditAdapter = new MyAdapter();
        RecyclerView badRecyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.widget_vertical_recycler_view, null);
        badRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        badRecyclerView.setAdapter(badCreditAdapter);
        badCreditAdapter.setOnRecyclerViewItemClickListener(new MyRecyclerViewListener());

        // Page 0 is the good grid and page 1 the bad one; `onPageSelected` and
        // `groupClickListener` rely on this order.
        return Arrays.asList(goodRecyclerView, badRecyclerView);
    }

    private void selectGroup(ViewGroup viewGroup) {
        // Any view other than `goodGroup` selects the bad group.
        if (viewGroup == goodGroup) {
            selectedGroup = GROUP_GOOD;
            curAdapter = goodCreditAdapter;

            setTabhostItemSelected(R.id.group_good, true);
            setTabhostItemSelected(R.id.group_bad, false);
        } else {
            selectedGroup = GROUP_BAD;
            curAdapter = badCreditAdapter;

            setTabhostItemSelected(R.id.group_good, false);
            setTabhostItemSelected(R.id.group_bad, true);
        }
    }

    private void setTabhostItemSelected(int viewId, boolean selected) {
        // Each tab layout must have its label `TextView` as child 0 and its underline view as
        // child 1, or these casts and lookups fail.
        ViewGroup viewGroup = (ViewGroup) findViewById(viewId);
        TextView textView = (TextView) viewGroup.getChildAt(0);
        View line = viewGroup.getChildAt(1);

        if (selected) {
            // Dimensions are applied in pixels; the cast to int drops any fraction.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceKit.getDimen(mContext, R.dimen.subhead_font));
            textView.setTextColor(ResourceKit.getColor(mContext, R.color.primary_color));
            line.setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceKit.getDimen(mContext, R.dimen.anno_font));
            textView.setTextColor(ResourceKit.getColor(mContext, R.color.primary_text));
            line.setVisibility(View.GONE);
        }
    }

    @Override
    protected Animation getShowAnimation()
    {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected View getClickToDismissView()
    {
        return mPopupView;
    }

    @Override
    public View getPopupView()
    {
        return getPopupViewById(R.layout.widget_credit_reward_popup);
    }

    @Override
    public View getAnimaView()
    {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public void showPopupWindow() {
        // Resets to the good tab and page 0 each time the popup opens, whatever was selected last
        // time.
        groupClickListener.onClick(goodGroup);
        super.showPopupWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            selectGroup(goodGroup);
        } else {
            selectGroup(badGroup);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private View.OnClickListener groupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // If this changes the page, `onPageSelected` calls `selectGroup` again with the same
            // group, so both paths agree.
            selectGroup((ViewGroup) v);

            if (selectedGroup == GROUP_GOOD) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(1, true);
            }
        }
    };

    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_button:
                    // 编辑学生
                    Student student = students.get(0);
                    // Posted as sticky so the student-edit screen opened on the next line can
                    // still receive it after it registers.
                    EventBus.getDefault().postSticky(new StudentEditActivity.ParaEvent(student));
                    AppContext.getInstance().open(mContext, "student/edit");
                    dismiss();
                    break;
                case R.id.diy_button:
                    // 打开定制评分
                    AppContext.getInstance().open(mContext, "credit/chooseTpl");
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public void setStudents(List<Student> students) {
        this.students = students;
        // Requires a non-empty list: `get(0)` throws on an empty one.
        Student student = students.get(0);
        if (students.size() == 1) {
            titleTextView.setText(student.name);
            editButton.setVisibility(View.VISIBLE);
        } else {
            // The title becomes the count followed by a fixed suffix, for example "3位学生" for three
            // students.
            titleTextView.setText(students.size() + "位学生");
            editButton.setVisibility(View.GONE);
        }
    }

    public void setCredits(List<CreditTpl> creditTpls) {
        this.allCreditTpls = creditTpls;
        // Rebuilds both grids from the new list, replacing whatever they showed before.
        resetCreditTpls();
    }

    private void resetCreditTpls() {
        List<CreditTpl> goodList = new ArrayList<CreditTpl>();
        List<CreditTpl> badList = new ArrayList<CreditTpl>();
        // For example, templates with ids 1, 2 (good) and 3 (bad) give a good list of [2] and a
        // bad list of [3].
        for (CreditTpl creditTpl : allCreditTpls) {
            // id 为 1 的模板不在弹窗中显示
            if (creditTpl.id == 1) {
                continue;
            }
            if (!creditTpl.isBad) {
                goodList.add(creditTpl);
            } else {
                badList.add(creditTpl);
            }
        }

        goodCreditAdapter.setNewData(goodList);
        badCreditAdapter.setNewData(badList);
    }

    public void setCreditRewardHandler(CreditRewardHandler creditRewardHandler) {
        this.creditRewardHandler = creditRewardHandler;
    }

    private class MyAdapter extends BaseQuickAdapter<CreditTpl> {

        public MyAdapter() {
            // Starts with no data; `resetCreditTpls` fills it.
            super(R.layout.item_credit_reward_grid, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditTpl item) {
            int signalImageRes;
            // Zero counts as an award. A value of −3 is shown as "3" with the reduce icon and the
            // secondary text colour.
            if (item.value >= 0) {
                signalImageRes = R.drawable.add_score;
            } else {
                signalImageRes = R.drawable.reduce_score;
            }

            int textColor = item.value >= 0 ? ResourceKit.getColor(mContext, R.color.darker_primary_color) : ResourceKit.getColor(mContext, R.color.secondary_text);

            helper.setText(R.id.name_textview, item.name)
                    .setText(R.id.value_textview, String.valueOf(Math.abs(item.value)))
                    .setTextColor(R.id.value_textview, textColor)
                    .setImageResource(R.id.signal_imageview, signalImageRes);

            ImageView imageView = helper.getView(R.id.icon_imageview);
            ImageLoader.loadImage(mContext, imageView, item.icon);
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        private List<RecyclerView> views;

        public MyPagerAdapter(List<RecyclerView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Equals `views.size()` in every case, which is two here.
            return views.size() > 0 ?
                    views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the views themselves, matching what `instantiateItem` returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    private class MyRecyclerViewListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // `position` indexes the visible group's list, which is why `curAdapter` has to follow
            // the selected tab.
            CreditTpl creditTpl = curAdapter.getItem(position);
            playSound(creditTpl);
            creditRewardHandler.reward(students, creditTpl);
            dismiss();
        }
    }

    private void playSound(CreditTpl creditTpl) {
        // Only good templates play a sound; bad ones are silent.
        if (!creditTpl.isBad) {
            SoundManager.getInstance().play_creditPositive();
        }
    }

    /**
     * Implemented by the caller to apply the chosen template to every student in the list.
     */
    public interface CreditRewardHandler {
        void reward(List<Student> students, CreditTpl creditTpl);
    }
}
