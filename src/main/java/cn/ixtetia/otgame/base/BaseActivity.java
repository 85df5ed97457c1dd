package cn.ixtetia.otgame.base;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.widget.CommonLoadingView;
import cn.ixtetia.otgame.widget.MyToolbar;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.alritra.mowidroid.ui.MowiActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens. After the layout is set, bindViews binds the views, installs a
 * MyToolbar as the action bar, fills the presenter fields and registers with EventBus, all before
 * handleIntent, initActionBar and initUI run.
 */
public abstract class BaseActivity extends MowiActivity implements IView {

    // non-null while the loading overlay is shown
    private CommonLoadingView loadingView;

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
        installToolbar();
        injectPresenter();
        // sticky events are delivered here, so they may use the presenter
        if (hasSubscribeMethod()) {
            EventBus.getDefault().register(this);
        }
    }

    // every screen hands the analytics session its context
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
    }

    /**
     * A MyToolbar at R.id.toolbar becomes the action bar when the theme gives none. Screens with a
     * plain Toolbar (MainActivity) install it themselves.
     */
    private void installToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() == null && toolbar instanceof MyToolbar) {
            setSupportActionBar((MyToolbar) toolbar);
        }
    }

    /**
     * Sets every declared field typed as a presenter, like IPresenter.injectService does for
     * services.
     */
    @SuppressWarnings("unchecked")
    private void injectPresenter() {
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            Class clazz = field.getType();
            if (IPresenter.class.isAssignableFrom(clazz)) {
                try {
                    field.setAccessible(true);
                    field.set(this, IPresenter.getInstance(clazz, this));
                    field.setAccessible(false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * EventBus 3.0 register throws for a class without @Subscribe methods.
     */
    private boolean hasSubscribeMethod() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the action bar's up button goes back
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public AppContext getAppContext() {
        return AppContext.getInstance();
    }

    /**
     * Opens a route such as "class/home" through the app's router.
     */
    public void open(String route) {
        getAppContext().open(this, route);
    }

    /**
     * Call from initWindow, before the layout is set.
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Covers the screen with the loading overlay, which swallows taps. A second call does nothing.
     */
    @Override
    public void startLoading() {
        if (loadingView == null) {
            loadingView = new CommonLoadingView(this);
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            content.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the overlay; does nothing when none is shown.
     */
    @Override
    public void cancelLoading() {
        if (loadingView != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    @Override
    public void showError(String errorMsg) {
        getAppContext().toastShort(errorMsg);
    }
}
