/*
 * A welcome screen with swipeable image pages and login and signup buttons. initUI builds one
 * ImageView for each entry of an array resource, shows the images in a pager, and registers the
 * activity itself as the page listener so the indicator dot follows the current page. initData
 * asks the presenter to log in automatically with a stored user, and the buttons route to the
 * login or signup screens. The activity finishes itself when an OnEnterMainEvent is delivered to
 * it.
 */
package cn.ixtetia.otgame.ui.others.entry;

import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BasePagerAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.event.OnEnterMainEvent;
import cn.ixtetia.otgame.widget.EntryPagerIndicator;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_entry)
@Router("entry")
public class EntryActivity extends BaseActivity implements IView, ViewPager.OnPageChangeListener {

    EntryPresenter presenter;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.pager_indicator)
    EntryPagerIndicator pagerIndicator;

    BasePagerAdapter pagerAdapter;

    @Override
    protected void initUI() {
        pagerAdapter = new BasePagerAdapter(initPages());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        presenter.tryLogin();
    }

    private List<ImageView> initPages() {
        // All pages share one layout params object, full width with the height wrapping the image.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TypedArray pageArray = getResources().obtainTypedArray(R.array.EntryActivity_pages);
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < pageArray.length(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(lp);
            // getResourceId falls back to 0 for an entry that holds no resource.
            imageView.setImageResource(pageArray.getResourceId(i, 0));
            pages.add(imageView);
        }
        // The TypedArray is recycled only after the loop has read every id.
        pageArray.recycle();
        return pages;
    }

    @OnClick(R.id.login_entry)
    public void login(View view) {
        open("user/login");
    }

    @OnClick(R.id.signup_entry)
    public void signup(View view) {
        open("user/signup");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is used directly as the dot index, so the indicator must have one dot
        // for each page.
        pagerIndicator.selectActiveDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEnterMain(OnEnterMainEvent event) {
        finish();
    }
}
