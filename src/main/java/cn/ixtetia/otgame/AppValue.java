package cn.ixtetia.otgame;

import me.alritra.mowidroid.kit.SharedPreferencesHelper;

/**
 * Small values kept in the app's preferences across launches.
 */
public class AppValue {

    private static SharedPreferencesHelper helper() {
        return AppContext.getInstance().getSharedPreferencesHelper();
    }

    /**
     * null when nothing is stored under key
     */
    public static Integer getAsInt(String key) {
        String value = helper().getSharedPreferences(key);
        return value == null ? null : Integer.valueOf(value);
    }

    public static void setAsInt(String key, int value) {
        helper().saveSharedPreferences(key, String.valueOf(value));
    }

    public static void remove(String key) {
        // saving null removes the key
        helper().saveSharedPreferences(key, null);
    }

    /**
     * true only on the first call for key, for one-time tips
     */
    public static boolean checkAndSet(String key) {
        SharedPreferencesHelper helper = helper();
        if (helper.isEmpty(key)) {
            helper.setNotEmpty(key);
            return true;
        }
        return false;
    }
}
