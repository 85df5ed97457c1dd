/*
 * Wraps Umeng push registration in a lazily created singleton that keeps the first device token it
 * gets. init must store a Context before start runs. start enables the push agent with a callback,
 * reads any registration id already present, then reports app start. Either the callback or that
 * direct read may supply the token, and whichever comes first with a non-null value sets ready.
 */
package cn.ixtetia.otgame.push;

import android.content.Context;

import cn.ixtetia.otgame.log.Logger;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class PushManager {

    private static Logger logger = Logger.getLogger(PushManager.class);

    private String deviceToken;

    private boolean ready;

    private static Context context;

    private static PushManager instance;

    private class RegisterCallback implements IUmengRegisterCallback {

        @Override
        public void onRegistered(String deviceToken) {
            onGetDeviceToken(deviceToken);
        }
    }

    public static void init(Context context) {
        PushManager.context = context;
    }

    public static PushManager getInstance(){
        if(instance == null){
            instance = new PushManager();
        }
        return instance;
    }

    public void start() {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.enable(new RegisterCallback());
        String device_token = UmengRegistrar.getRegistrationId(context);
        onGetDeviceToken(device_token);
        mPushAgent.onAppStart();
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public boolean isReady() {
        return ready;
    }

    private void onGetDeviceToken(String deviceToken) {
        // A null token leaves ready false, so a later callback can still supply one; once ready is
        // set, any later token is ignored.
        if (deviceToken != null && !ready) {
            ready = true;
            this.deviceToken = deviceToken;
            logger.i("Push Device Token --- " + deviceToken);
        }
    }

}
