/*
 * Demo screen that draws random daily values twice: as hellocharts columns and as an
 * MPAndroidChart bar chart. onCreate binds and fills the column chart and then sets its viewport.
 * After that it binds and configures the bar chart. Both charts paint their bars in the primary
 * colour, use one shared value label colour, and label days with 日.
 */
package cn.ixtetia.otgame.test;

import android.graphics.Color;
import android.os.Bundle;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.widget.MyBarChartRenderer;
import cn.ixtetia.otgame.widget.MyColumnChartView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;

import me.alritra.mowidroid.kit.ResourceKit;

public class TestChartActivity extends BaseActivity {

    MyColumnChartView chart ;

    BarChart barChart;

    private ColumnChartData data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_test_chart);
        chart = (MyColumnChartView) findViewById(R.id.column_chart_view);
        generateDefaultData();
        // Runs after generateDefaultData so the maximum viewport already reflects the column
        // values.
        previewX(true);

        barChart = (BarChart) findViewById(R.id.chart1);
        initBarChart();
    }

    private void initBarChart() {

        BarChart mChart = barChart;

        // Installs the custom renderer, built from this chart's animator and viewport handler,
        // before any data is set.
        mChart.setRenderer(new MyBarChartRenderer(this, mChart, mChart.getAnimator(), mChart.getViewPortHandler()));

        mChart.setDescription("");

        mChart.setScaleEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        // Value labels are drawn only while the entry count stays under this limit; the 31 entries
        // here stay well under 100.
        mChart.setMaxVisibleValueCount(100);

        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 together with a high label count asks for a label at every whole x, one
        // per daily bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(100);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Bars sit at x 1 to 31, so 3.0 becomes 3日; 0 and anything below get an empty
                // label, which leaves the left edge blank.
                return value > 0 ? Math.round(value) + "日" : "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        xAxis.setTextColor(Color.parseColor("#0000ff"));
        xAxis.setTextSize(12f);
        xAxis.setAxisLineColor(Color.parseColor("#0000ff"));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // No top space and a floor of 0 make bars rise from the base with no headroom; each y axis
        // is then hidden.
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(0f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);

        // setting data
        setData(30, 50);


        // Called after setData so the window is measured against the loaded x span of 0.5 to 31.5;
        // equal min and max lock the view at 12 days.
        mChart.setVisibleXRangeMinimum(12f);
        mChart.setVisibleXRangeMaximum(12f);
        // Fixes the visible y span at 80 on the left axis, above the largest possible value of 51.
        mChart.setVisibleYRange(80f, 80f, YAxis.AxisDependency.LEFT);

    }

    private void setData(int count, float range) {

        BarChart mChart = barChart;

        mChart.setMinOffset(0);
        float start = 0f;

        // Half a unit of margin on each side: with count 30, bars at 1 to 31 fit between 0.5 and
        // 31.5.
        mChart.getXAxis().setAxisMinValue(0.5f);
        mChart.getXAxis().setAxisMaxValue(start + count + 1.5f);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // The loop runs count + 1 times, so count 30 gives 31 entries with x from 1 to 31.
        for (int i = (int) start; i < start + count + 1; i++) {
            // With range 50, mult is 46, so val falls between 5 and 51 and is then rounded to a
            // whole number.
            float mult = (range + 1) - 5;
            float val = (float) (Math.random() * mult + 5);
            val = Math.round(val);
            yVals1.add(new BarEntry(i + 1f, val));
        }

        // If the chart already holds a data set, only its values are swapped and both the data and
        // the chart are notified so it redraws. Otherwise a new styled data set is built.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet)mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "The year 2017");
            int color = ResourceKit.getColor(this, R.color.primary_color);
            set1.setColors(Arrays.asList(color));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            set1.setDrawValues(true);

            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Shows each bar value as a whole number, for example 23.0 as 23.
                    return "" + Math.round(value);
                }
            });

            BarData data = new BarData(dataSets);
            data.setValueTextSize(14f);

            // A width of 0.7 per x unit leaves a 0.3 gap between neighbouring bars.
            data.setBarWidth(0.7f);

            data.setHighlightEnabled(false);
            data.setValueTextColor(Color.parseColor("#f5a623"));

            mChart.setData(data);
        }

    }


    private void generateDefaultData() {
        int color = ResourceKit.getColor(this, R.color.primary_color);
        int numSubcolumns = 1;
        // Fifteen columns of one subcolumn each make a single series.
        int numColumns = 15;
        // Each column has numSubcolumns subcolumns with random values.
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Each value lies between 5 and 55, the same floor of 5 as the bar chart.
                values.add(new SubcolumnValue((float) Math.random() * 50f + 5, color));
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        data = new ColumnChartData(columns);

        data.setValueLabelBackgroundEnabled(false);

        data.setValueLabelsTextColor(Color.parseColor("#f5a623"));
        data.setValueLabelTextSize(14);


        // Set stacked flag.
        data.setStacked(false);


        Axis axisX = new Axis();

        axisX.setName("点赞数量");

        axisX.setLineColor(Color.parseColor("#0000ff"));
        axisX.setTextColor(Color.parseColor("#0000ff"));


        List<AxisValue> axisValues = new ArrayList<>();

        for(int i = 0; i < numColumns; i++) {
            AxisValue axisValue = new AxisValue(i);
            // Column i is labelled i+1 followed by 日, so the first column reads 1日.
            axisValue.setLabel((i+1) + "日");
            axisValues.add(axisValue);
        }

        axisX.setValues(axisValues);


        data.setAxisXBottom(axisX);
        // Passing null leaves the column chart without a left y axis.
        data.setAxisYLeft(null);


        chart.setColumnChartData(data);

    }

    /**
     * Raises the maximum viewport top, shows the first 7 columns and disables zooming.
     * {@code animated} is not used.
     */
    private void previewX(boolean animated) {
        Viewport maxViewport = chart.getMaximumViewport();
        // Raises the ceiling to 1.5 times the current top, with 20 as the least: a top of 40
        // becomes 60, and a top of 10 becomes 20.
        maxViewport.top = Math.max(20, maxViewport.top * 1.5f);


        chart.setMaximumViewport(maxViewport);

        // Viewport takes left, top, right and bottom, so this spans x from the maximum left to 7
        // and y from 0 to the maximum height.
        Viewport tempViewport = new Viewport(maxViewport.left, maxViewport.height(), 7f, 0f);


        chart.setCurrentViewport(tempViewport);


        // With calculation off, the chart no longer recomputes these hand-set viewports from the
        // data.
        chart.setViewportCalculationEnabled(false);

        // The zoom type is set to horizontal, then zoom is disabled, so pinching cannot widen the
        // 7-column window.
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setZoomEnabled(false);
    }


}
