// Stand-in for MPAndroidChart 3.0.0-beta1's ValueFormatter: turns an entry's value into the text
// drawn at its bar.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex,
            ViewPortHandler viewPortHandler);
}
