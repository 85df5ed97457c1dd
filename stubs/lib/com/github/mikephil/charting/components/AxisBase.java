// Stand-in for MPAndroidChart 3.0.0-beta1's AxisBase: an axis's range, label spacing, grid lines,
// line colour and label formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private AxisValueFormatter valueFormatter;

    /**
     * NaN while the range follows the data.
     */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float axisMaxValue) {
        this.axisMaxValue = axisMaxValue;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    /**
     * force is kept for the API only: labels here are always spaced by the count.
     */
    public void setLabelCount(int labelCount, boolean force) {
        this.labelCount = labelCount;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public AxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(AxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
