/*
 * Hosts the main screen: a two-page ViewPager with a teacher panel and a school panel, a toolbar,
 * and a switch button that flips between the pages. MainPresenter supplies data and the saved
 * page, and its view callbacks are forwarded to the matching panel. The school page is reachable
 * only when the presenter has a school: without one the switch is hidden, clicks on it are ignored
 * and swipes to it are sent back. Each page change, by switch or by swipe, updates the switch's
 * selected state, the toolbar look and the saved page.
 */
package cn.ixtetia.otgame.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.VersionCheck;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.event.OnEnterMainEvent;
import cn.ixtetia.otgame.event.OnLogoutEvent;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.List;

import me.alritra.mowidroid.kit.DimenKit;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered under the route name "main", like the names passed to open for other screens.
 */
@Router("main")
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements MainView, ViewPager.OnPageChangeListener {

    @Bind(R.id.cardView) CardView cardView;
    @Bind(R.id.toolbar) Toolbar toolbar;

    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.switch_button) View switchButton;

    /**
     * The teacher panel is at index 0 and the school panel at index 1; every position check in
     * this class relies on that order.
     */
    private List<? extends View> panels;
    MyPagerAdapter pagerAdapter;

    MainPresenter presenter;

    MainTeacherPanel teacherPanel;
    MainSchoolPanel schoolPanel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the school panel; the teacher panel gets none.
        schoolPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new OnEnterMainEvent());
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing this activity.
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        teacherPanel.onResume();
        // The school is checked on every resume, so a school gained or lost while away shows or
        // hides the switch. The school panel is resumed only when a school exists.
        if (presenter.getSchool() == null) {
            switchButton.setVisibility(View.GONE);
        } else {
            switchButton.setVisibility(View.VISIBLE);
            schoolPanel.onResume();
        }
    }

    @Override
    protected void initWindow() {
        setTranslucentStatus();
    }

    @Override
    protected void initUI() {
        initToolbar();
        teacherPanel = new MainTeacherPanel(this);
        schoolPanel = new MainSchoolPanel(this);
        panels = Arrays.asList(teacherPanel, schoolPanel);
        pagerAdapter = new MyPagerAdapter(panels);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // The listener is attached before the saved page is applied below, so onPageSelected also
        // handles the restored page.
        viewPager.addOnPageChangeListener(this);

        // A saved 0 restores the teacher page, and any other value picks the school page; for
        // example a saved 1 selects index 1.
        Integer pageSelection = presenter.getMainPageSelection();
        if (pageSelection == 0) {
            setCurrentPanel(teacherPanel);
        } else {
            setCurrentPanel(schoolPanel);
        }

        new VersionCheck(this, false).check();
    }

    @Override
    protected void initData() {
        presenter.reloadData();
    }

    private void initToolbar() {
        toolbar.setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);
    }

    public void displayToolbar(boolean visible) {
        if (visible) {
            // Visible means the primary color and an 8 dp card shadow converted to pixels; hidden
            // means a transparent toolbar and no shadow.
            toolbar.setBackgroundColor(ResourceKit.getColor(this, R.color.primary_color));
            cardView.setCardElevation(DimenKit.dip2px(this, 8));
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            cardView.setCardElevation(0);
        }
    }

    private void setCurrentPanel(View panel) {
        // indexOf gives 0 or 1 for the two panels; the toolbar look is not changed here.
        int position = panels.indexOf(panel);
        viewPager.setCurrentItem(position);
        switchButton.setSelected(panel == schoolPanel);
    }

    @OnClick(R.id.switch_button)
    public void switchPanel(View view) {
        if (presenter.getSchool() == null) {
            return;
        }
        // Page 0 moves to page 1 with the toolbar hidden. Page 1 moves back to 0, with the toolbar
        // shown only when the teacher panel asks for it.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1, true);
            switchButton.setSelected(true);
            displayToolbar(false);
        } else {
            viewPager.setCurrentItem(0, true);
            switchButton.setSelected(false);
            displayToolbar(teacherPanel.shouldDisplayToolbar());
        }
        // ViewPager also reports this change to onPageSelected, which applies the same state for
        // the new page.
        presenter.saveMainPageSelection(viewPager.getCurrentItem());
    }

    @OnClick(R.id.message_entry)
    public void goMessage(View view) {
        open("message");
    }

    @OnClick(R.id.more_entry)
    public void goMore(View view) {
        open("more");
    }

    @Override
    public void refreshClassList() {
        teacherPanel.refreshClassList();
    }

    @Override
    public void refreshZanData(int today, int total) {
        teacherPanel.refreshZanData(today, total);
    }

    @Override
    public void onSetSchoolLogo() {
        schoolPanel.refreshLogo();
    }

    private class MyPagerAdapter extends PagerAdapter {

        private List<? extends View> views;

        public MyPagerAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match the panels list; the list's size is not consulted.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so an identity check identifies the page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The panel views are created once in initUI and reused, so they are added and removed
            // rather than rebuilt.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe does what the switch does for that page. Without a school the teacher page stays.
        if (presenter.getSchool() == null) {
            if (position != 0) {
                // Moving back to 0 fires onPageSelected again with position 0, and that call
                // returns at once.
                viewPager.setCurrentItem(0);
            }
            return;
        }
        switchButton.setSelected(position == 1);
        displayToolbar(position == 0 && teacherPanel.shouldDisplayToolbar());
        presenter.saveMainPageSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onLogout(OnLogoutEvent event) {
        // Logout closes the main screen and opens the entry route; this runs only while the
        // activity is registered with the default EventBus.
        finish();
        open("entry");
    }

}
