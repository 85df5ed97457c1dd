// Stand-in for MPAndroidChart 3.0.0-beta1's BarChartRenderer: draws each entry as a bar centred on
// its x, and its formatted value above (or inside the top of) the bar.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getData();
        float half = data.getBarWidth() / 2;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            // Draws every bar at full height with no shadow and ignores the animator, where the
            // library scales heights by the animation phase.
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float left = mViewPortHandler.pixelX(entry.getX() - half);
                float right = mViewPortHandler.pixelX(entry.getX() + half);
                float top = mViewPortHandler.pixelY(entry.getY());
                float bottom = mViewPortHandler.pixelY(0);
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getData();
        float density = Resources.getSystem().getDisplayMetrics().density;
        mValuePaint.setTextSize(data.getValueTextSize() * density);
        mValuePaint.setColor(data.getValueTextColor());
        float gap = 4.5f * density;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                String text = set.getValueFormatter() == null ? String.valueOf(entry.getY())
                        : set.getValueFormatter().getFormattedValue(entry.getY(), entry, i,
                                mViewPortHandler);
                float top = mViewPortHandler.pixelY(entry.getY());
                // The text sits above the bar top whatever the value's sign, where the library
                // flips the offset for negative values.
                float y = mChart.isDrawValueAboveBarEnabled() ? top - gap
                        : top + gap - mValuePaint.ascent();
                c.drawText(text, mViewPortHandler.pixelX(entry.getX()), y, mValuePaint);
            }
        }
    }
}
