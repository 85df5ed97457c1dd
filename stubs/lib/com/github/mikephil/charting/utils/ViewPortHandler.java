// Stand-in for MPAndroidChart's ViewPortHandler: the chart's content area and the window of
// values shown in it, mapping values to pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float minX, maxX, minY, maxY;

    public void setViewPort(RectF content, float minX, float maxX, float minY, float maxY) {
        contentRect.set(content);
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float pixelX(float x) {
        return contentRect.left + (x - minX) / (maxX - minX) * contentRect.width();
    }

    public float pixelY(float y) {
        return contentRect.bottom - (y - minY) / (maxY - minY) * contentRect.height();
    }
}
