/*
 * Runs the application's one-time start-up steps: image loader setup, sharing-platform keys,
 * analytics debug mode, push, crash reporting and sound. init() calls each private step in a fixed
 * order on the calling thread. The only exception is the disk-cache clear, which runs on a thread
 * of its own.
 */
package cn.ixtetia.otgame;

import android.app.Application;

import cn.ixtetia.otgame.push.PushManager;
import cn.ixtetia.otgame.service.SoundManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import me.alritra.mowidroid.core.MowiAppInitializer;

public class AppInitializer extends MowiAppInitializer {

    public AppInitializer(Application application) {
        super(application);
    }

    @Override
    public void init() {
        initGlide();
        initSocialShare();
        initMobclickAgent();
        initPush();
        initCrashReport();
        initSound();
    }

    private void initGlide() {
        // Glide keeps its request in the view tag. A dedicated tag id leaves the plain setTag()
        // free for the view holders that the list adapters store there.
        ViewTarget.setTagId(R.id.glide_tag);
        //glide should run on non-ui thread
        new Thread() {
            @Override
            public void run() {
                // Runs at every start, so cached images are dropped and fetched again after each
                // launch.
                Glide.get(application).clearDiskCache();
            }
        }.start();
    }

    private void initSocialShare() {
        PlatformConfig.setWeixin(application.getString(R.string.weixin_appid), application.getString(R.string.weixin_secret));
        PlatformConfig.setQQZone(application.getString(R.string.qq_appid), application.getString(R.string.qq_secret));
    }

    private void initMobclickAgent() {
        MobclickAgent.setDebugMode(true);
    }

    private void initPush() {
        PushManager pushManager = PushManager.getInstance();
        PushManager.init(application);
        pushManager.start();
    }

    private void initCrashReport() {
        // The false argument turns off the crash-report SDK's debug mode.
        CrashReport.initCrashReport(application, application.getString(R.string.bugly_appid), false);
    }

    private void initSound() {
        SoundManager.getInstance().init(application);
    }
}
