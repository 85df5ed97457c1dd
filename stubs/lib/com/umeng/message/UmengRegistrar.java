// Stand-in for Umeng push's UmengRegistrar: reads the device token PushAgent.enable stored.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {

    static final String KEY_DEVICE_TOKEN = "device_token";

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /**
     * "" until a token has been made.
     */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY_DEVICE_TOKEN, "");
    }
}
