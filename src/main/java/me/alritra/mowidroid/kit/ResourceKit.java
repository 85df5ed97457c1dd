/*
 * Static shortcuts for reading a colour and a dimension from a context's resources.
 */
package me.alritra.mowidroid.kit;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * toolkit for reading resources
 */
public class ResourceKit {

    public static int getColor(Context context, int colorResId) {
        // ContextCompat uses the theme-aware call on newer platforms and the older one otherwise.
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * the dimension in pixels
     */
    public static float getDimen(Context context, int dimenResId) {
        // getDimension returns the scaled value as a float without rounding; for example, 16dp at
        // density 2 gives 32.0.
        return context.getResources().getDimension(dimenResId);
    }
}
