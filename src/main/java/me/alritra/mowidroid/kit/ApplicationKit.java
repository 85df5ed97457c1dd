package me.alritra.mowidroid.kit;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * toolkit for get info about application
 *
 */
public class ApplicationKit {


    /**
     * get current application's versionName
     *
     */
    public static String getVersionName(Application application) {
        // This returns null when the package lookup fails, because the exception is swallowed.
        String verName = null;
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            verName = packInfo.versionName;
        } catch (Exception e) {
        }

        return verName;
    }


    /**
     * get current application's versionCode
     *
     */
    public static Integer getVersionCode(Application application) {
        // This returns null on failure, so unboxing the result into an int throws a
        // NullPointerException.
        Integer verCode = null;
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            verCode = packInfo.versionCode;
        } catch (Exception e) {
        }
        return verCode;
    }


    /**
     * check if apk is Debugable
     *
     * @return true debugable , false not debugable
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The bit is set when the app is built or declared as debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * get current application's name, or null if it cannot be read
     *
     */
    public static String getApplicationName(Application application) {
        String applicationName = null;
        try {
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
            // A styled label is read as its plain text.
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
        }
        return applicationName;
    }

    /**
     * get current process name
     *
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The current process is matched by pid; if no entry matches, the method returns null.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    /**
     * check whether is in main process
     *  @return true  main process, false  other process
     */
    public static boolean isMainProcess(Context context) {
        // Processes declared with a ":name" suffix run as "package:name", so a colon marks a
        // non-main process.
        return !(getCurProcessName(context)).contains(":");
    }

}
