/*
 * Leveled wrapper over Android's Log: every logger writes under one shared tag and puts the full
 * name of the class it was made for before each message. One static level, shared by all loggers,
 * filters output, and a call logs only when that level is at or below the call's own severity.
 */
package cn.ixtetia.otgame.log;

import android.util.Log;

public class Logger {

    public static final String TAG = "FUCK";

    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    /**
     * Setting this to WARNING, for example, silences d and i in every logger at once, since all of
     * them read this one static.
     */
    public static int level = DEBUG;
    private String name;

    public static Logger getLogger(Class clz) {
        return new Logger(clz.getName());
    }

    private Logger(String name) {
        this.name = name;
    }

    public void d(String msg) {
        if (level <= DEBUG) {
            Log.d(TAG, formatMsg(msg));
        }
    }

    public void i(String msg) {
        if (level <= INFO) {
            Log.i(TAG, formatMsg(msg));
        }
    }

    public void w(String msg) {
        if (level <= WARNING) {
            Log.w(TAG, formatMsg(msg));
        }
    }

    public void e(String msg) {
        if (level <= ERROR) {
            Log.e(TAG, formatMsg(msg));
        }
    }


    /**
     * For example, "cn.ixtetia.otgame.push.PushManager: started", since all loggers share one
     * TAG.
     */
    private String formatMsg(String msg) {
        return name + ": " + msg;
    }

}
