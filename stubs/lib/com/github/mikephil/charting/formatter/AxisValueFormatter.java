// Stand-in for MPAndroidChart 3.0.0-beta1's AxisValueFormatter: turns an axis position into its
// label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
