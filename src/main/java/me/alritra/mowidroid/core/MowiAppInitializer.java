/*
 * Holds an Application for subclasses; MowiApplication calls init() from onCreate, in the main
 * process only.
 */
package me.alritra.mowidroid.core;

import android.app.Application;

public abstract class MowiAppInitializer {
    protected Application application;

    public MowiAppInitializer(Application application){
        this.application = application;
    }

    public abstract void init();
}
