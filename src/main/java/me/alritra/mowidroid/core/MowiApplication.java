package me.alritra.mowidroid.core;

import android.app.Application;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import me.alritra.mowidroid.kit.ApplicationKit;
import me.alritra.mowidroid.kit.SharedPreferencesHelper;

/**
 * Using MowiApplication as the base for creating an android application
 *
 * The methods named
 *
 *  getAppConfig
 *  getInitializer
 *  getTerminator
 *
 * are also expected to be implemented that provide: Basic application configs ( external dir, preferences name)
 * and Initializers/Terminators for your extended application
 *
 *
 * Create a class in your file structure that extends MowiAppInitializer (or Terminator) and overrides the init() (terminate()) method
 * from those classes  to implement all the logic for initializing(terminating) your application objects
 */

public abstract class MowiApplication extends Application {

    private SharedPreferencesHelper sharedPreferencesHelper;
    private MowiConfig appConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // appConfig must be set before init() runs, because getAppDir and
        // getSharedPreferencesHelper both read it and the initializer may call them.
        appConfig = getAppConfig();
        //determine if you are in your main process
        if(ApplicationKit.isMainProcess(this)) {
            getInitializer().init();
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        //do all your termination logic
        if(ApplicationKit.isMainProcess(this)) {
            // Android normally never calls onTerminate on real devices, so terminate() may not run
            // there.
            getTerminator().terminate();
        }
    }

    public File getAppDir() {
        // This resolves to a folder under the external storage root, named by the config's
        // external dir value.
        return new File(Environment.getExternalStorageDirectory(), appConfig.getExternalDir());
    }

    public SharedPreferencesHelper getSharedPreferencesHelper(){
        // The helper is created on first use and then reused.
        if(sharedPreferencesHelper == null){
            sharedPreferencesHelper = new SharedPreferencesHelper(this, appConfig.getPreferenceName());
        }
        return sharedPreferencesHelper;
    }

    public void toastShort(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void gc(){
        Runtime.getRuntime().gc();

    }

    public void quit(){
        // This ends the process at once; the terminator is not run.
        System.exit(0);

    }

    protected abstract MowiConfig getAppConfig();
    protected abstract MowiAppInitializer getInitializer();
    protected abstract MowiAppTerminator getTerminator();
}
