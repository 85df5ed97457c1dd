// Stand-in for Umeng push's PushAgent: registering makes a random device token, kept in the app's
// preferences so it stays the same across starts.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void enable(IUmengRegisterCallback callback) {
        SharedPreferences preferences = UmengRegistrar.preferences(context);
        String deviceToken = preferences.getString(UmengRegistrar.KEY_DEVICE_TOKEN, null);
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(UmengRegistrar.KEY_DEVICE_TOKEN, deviceToken).apply();
        }
        callback.onRegistered(deviceToken);
    }

    /**
     * There is no push server here to report the start to.
     */
    public void onAppStart() {
    }
}
