package cn.ixtetia.otgame.widget;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer installed on the app's bar charts; it draws as the library renderer does.
 */
public class MyBarChartRenderer extends BarChartRenderer {

    public MyBarChartRenderer(Context context, BarChart chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
