// Stand-in for ActivityRouter's Routers: opens "<scheme>://<route>" by matching the route against
// the @Router patterns of the app's declared activities.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;

public class Routers {

    /**
     * Starts the first declared activity with a matching pattern and returns true, or starts
     * nothing and returns false when no activity answers to the route.
     */
    public static boolean open(Context context, String url) {
        String[] segments = url.substring(url.indexOf("://") + 3).split("/");
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ActivityInfo activityInfo : packageInfo.activities) {
            Class<?> clazz;
            try {
                clazz = Class.forName(activityInfo.name, false, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            Router router = clazz.getAnnotation(Router.class);
            if (router == null) {
                continue;
            }
            for (String pattern : router.value()) {
                Intent intent = match(context, clazz, pattern.split("/"), segments,
                        router.intExtra());
                if (intent != null) {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares segment by segment; a ":name" segment matches anything and puts its value into the
     * intent under that name. Returns null when the route does not fit the pattern.
     */
    private static Intent match(Context context, Class<?> clazz, String[] pattern,
            String[] segments, String[] intExtras) {
        if (pattern.length != segments.length) {
            return null;
        }
        Intent intent = new Intent(context, clazz);
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith(":")) {
                String name = pattern[i].substring(1);
                if (Arrays.asList(intExtras).contains(name)) {
                    intent.putExtra(name, Integer.parseInt(segments[i]));
                } else {
                    intent.putExtra(name, segments[i]);
                }
            } else if (!pattern[i].equals(segments[i])) {
                return null;
            }
        }
        return intent;
    }
}
