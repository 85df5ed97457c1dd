package me.alritra.mowidroid.kit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * helper for reading and saving string values in a named SharedPreferences
 *
 */
public class SharedPreferencesHelper {

    private Application application;
    private String name;

    public SharedPreferencesHelper(Application application, String name){
        this.application = application;
        this.name = name;
    }

    /**
     * get the string saved under key, or null if none
     */
    public String getSharedPreferences(String key) {
        // The preferences are looked up again on every call.
        SharedPreferences share = application.getSharedPreferences(name, Context.MODE_PRIVATE);
        return share.getString(key, null);
    }

    /**
     * save a string under key
     */
    public void saveSharedPreferences(String key, String value) {
        SharedPreferences mySharedPreferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the write is stored.
        editor.commit();
    }

    /**
     * check if no value is saved under key
     */
    public boolean isEmpty(String key) {
        return getSharedPreferences(key) == null;
    }

    /**
     * check if a value is saved under key
     */
    public boolean notEmpty(String key) {
        return getSharedPreferences(key) != null;
    }



    /**
     * save the current time under key if nothing is saved there yet
     */
    public void setNotEmpty(String key) {
        // Only the first call stores a value, the current epoch milliseconds as text; later calls
        // keep that value, so it records when the key was first set.
        if (isEmpty(key)) {
            saveSharedPreferences(key, String.valueOf(System.currentTimeMillis()));
        }
    }


}
