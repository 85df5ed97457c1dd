package me.alritra.mowidroid.kit;

import android.content.Context;

/**
 * toolkit for dimension conversion
 */
public class DimenKit {

    /**
     * dp to px, rounded to the nearest pixel
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
