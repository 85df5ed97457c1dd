/*
 * Supplies the framework configuration with the preference-file name and the external directory
 * name, both read from string resources through the AppContext singleton.
 */
package cn.ixtetia.otgame;

import android.app.Application;

import me.alritra.mowidroid.core.MowiConfig;

public class AppConfig extends MowiConfig {

    public AppConfig(Application application) {
        super(application);
    }

    @Override
    public String getPreferenceName() {
        return AppContext.getInstance().getString(R.string.app_preference);
    }

    @Override
    public String getExternalDir() {
        return AppContext.getInstance().getString(R.string.app_external_dir);
    }
}
