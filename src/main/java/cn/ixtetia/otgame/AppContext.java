/*
 * Application subclass that hands the framework its config, initializer and terminator, keeps a
 * static handle to itself, and opens in-app routes by URL. AppConfig and VersionCheck reach
 * resources and toasts through getInstance().
 */
package cn.ixtetia.otgame;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.github.mzule.activityrouter.router.Routers;

import me.alritra.mowidroid.core.MowiAppInitializer;
import me.alritra.mowidroid.core.MowiAppTerminator;
import me.alritra.mowidroid.core.MowiApplication;
import me.alritra.mowidroid.core.MowiConfig;

public class AppContext extends MowiApplication {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only after super.onCreate() returns, so getInstance() is still null while that
        // call runs.
        instance = this;
    }

    @Override
    protected MowiConfig getAppConfig() {
        return new AppConfig(this);
    }

    @Override
    protected MowiAppInitializer getInitializer() {
        return new AppInitializer(this);
    }

    @Override
    protected MowiAppTerminator getTerminator() {
        return new AppTerminator(this);
    }

    /**
     * Joins the scheme string resource, "://" and the route, so a route "class/3" opens
     * "<scheme>://class/3" through the router library.
     */
    public void open(Context context, String router) {
        Routers.open(context, getString(R.string.app_scheme) + "://" + router);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext loads the secondary dex files before onCreate
        // or any class in them is used.
        MultiDex.install(this);
    }
}
