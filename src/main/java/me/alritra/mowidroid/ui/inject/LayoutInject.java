package me.alritra.mowidroid.ui.inject;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Sets the layout named by a class's @ContentView. A class without the annotation is left as is.
 */
public class LayoutInject {

    public static void injectActivity(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
    }

    /**
     * Inflates the layout into the view itself, so its children are found from the view.
     */
    public static void injectView(ViewGroup viewGroup) {
        ContentView contentView = viewGroup.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            LayoutInflater.from(viewGroup.getContext()).inflate(contentView.value(), viewGroup, true);
        }
    }
}
