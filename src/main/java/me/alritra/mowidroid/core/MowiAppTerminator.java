/*
 * Holds an Application for subclasses; MowiApplication calls terminate() from onTerminate, in the
 * main process only.
 */
package me.alritra.mowidroid.core;

import android.app.Application;

public abstract class MowiAppTerminator {
    protected Application application;

    public MowiAppTerminator(Application application){
        this.application = application;
    }

    public abstract void terminate();
}
