/*
 * Screen with two swipeable panels, one for creating a class and one for joining a class by code,
 * under a pair of tab headers that stay in step with the pager. Clicking a header and swiping a
 * page both end in selectGroup, which restyles the headers and moves the pager. The panels hand
 * their work to the shared ClassCreatePresenter, which calls back through onSelectCategory and
 * onCreateDone. Activity results and school-creation events are passed on to the create panel.
 */
package cn.ixtetia.otgame.ui.clz.create;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.event.OnCreateSchoolEvent;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.List;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_class_create)
@Router("class/create")
public class ClassCreateActivity extends BaseActivity implements ClassCreateView, ViewPager.OnPageChangeListener {

    /**
     * Both panels copy this reference in their constructors, so it must be set before initUI runs.
     */
    ClassCreatePresenter presenter;

    MyPagerAdapter pagerAdapter;
    CreatePanel createPanel;
    JoinPanel joinPanel;

    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.group_create) View createGroup;
    @Bind(R.id.group_join) View joinGroup;

    private List<? extends View> panels;

    /**
     * Forwards results (such as the selected category) to the create panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create panel starts an activity for a result (category selection), so every
        // result goes to it, and it filters by request code.
        createPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_class_create);
    }

    @Override
    protected void initUI() {
        createPanel = new CreatePanel(this);
        joinPanel = new JoinPanel(this);
        // Page order matters: index 0 is the create panel and index 1 the join panel, matching the
        // positions used by selectGroup and onPageSelected.
        panels = Arrays.asList(createPanel,joinPanel);

        pagerAdapter = new MyPagerAdapter(panels);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Starts on the create tab so the header styling matches the pager's first page.
        selectGroup(createGroup);
    }

    @Override
    protected void initData() {
        presenter.loadAllClassCategory();
    }

    @OnClick({R.id.group_create, R.id.group_join})
    public void selectGroup(View view) {
        // Any view other than the create group, including the join group, selects page 1.
        if (view == createGroup) {
            setTabhostItemSelected(R.id.group_create, true);
            setTabhostItemSelected(R.id.group_join, false);
            viewPager.setCurrentItem(0);
        } else {
            setTabhostItemSelected(R.id.group_create, false);
            setTabhostItemSelected(R.id.group_join, true);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Expects the group's first child to be the label TextView and its second child the underline
     * view. The selected tab gets the darker primary color and a visible line; the other gets the
     * secondary text color and a line set to GONE.
     */
    private void setTabhostItemSelected(int viewId, boolean selected) {
        ViewGroup viewGroup = (ViewGroup) findViewById(viewId);
        TextView textView = (TextView) viewGroup.getChildAt(0);
        View line = viewGroup.getChildAt(1);

        if (selected) {
            textView.setTextColor(ResourceKit.getColor(this, R.color.darker_primary_color));
            line.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(ResourceKit.getColor(this, R.color.secondary_text));
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectCategory(ClassCategory category) {
        createPanel.onSelectCategory(category);
    }

    @Override
    public void onCreateDone(Clz clz) {
        // Closes this screen and opens the new class's home route; for example, a class with id 42
        // opens "class/home/42".
        finish();
        open("class/home/"+clz.id);
    }

    /**
     * Serves a fixed list of views that are already built. Each page's key object is the view
     * itself, which is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        private List<? extends View> views;

        public MyPagerAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(views.get(position));
            // The same panel instance is added each time, so its EditTexts keep what was typed
            // when the user switches pages.
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the headers in step after a swipe. selectGroup then sets the page that is already
        // current, which ViewPager does not report again, so the two calls do not loop.
        selectGroup(position==0?createGroup:joinGroup);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * EventBus calls this with an OnCreateSchoolEvent; the new school is passed to the create
     * panel so it can fill in its code.
     */
    @Subscribe
    public void onCreateSchool(OnCreateSchoolEvent event) {
        createPanel.onCreateSchool(event.school);
    }
}
