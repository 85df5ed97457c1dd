// Stand-in for MPAndroidChart's DataRenderer: draws a chart's data and its value texts.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * Declares no highlight or extras drawing, unlike the library's DataRenderer.
     */
    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);
}
