/*
 * Supplies the external-storage folder name and preferences file name that MowiApplication reads
 * in getAppDir and getSharedPreferencesHelper.
 */
package me.alritra.mowidroid.core;

import android.app.Application;

public abstract  class MowiConfig {
    protected Application application;

    public MowiConfig(Application application){
        this.application = application;
    }

    public abstract String getExternalDir();
    public abstract String getPreferenceName();


}
