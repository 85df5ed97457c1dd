/*
 * Supplies the framework's shutdown hook, whose terminate() does no work when called.
 */
package cn.ixtetia.otgame;

import android.app.Application;

import me.alritra.mowidroid.core.MowiAppTerminator;

public class AppTerminator extends MowiAppTerminator {

    public AppTerminator(Application application) {
        super(application);
    }

    @Override
    public void terminate() {

    }
}
