package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Column chart of the test chart screen; it behaves as the library view does.
 */
public class MyColumnChartView extends ColumnChartView {

    public MyColumnChartView(Context context) {
        super(context);
    }

    public MyColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
