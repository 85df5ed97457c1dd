// Stand-in for FlycoRoundView's RoundViewDelegate: paints its view's background as a rounded
// rectangle.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class RoundViewDelegate {

    /**
     * Corner radius in dp.
     */
    private static final float CORNER_RADIUS = 4;

    private final View view;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                CORNER_RADIUS, view.getResources().getDisplayMetrics()));
        view.setBackground(drawable);
    }
}
