/*
 * Shows a bar chart of zan counts per day for one month and lets the user pick which month to
 * show. initData selects the current month. setMonth writes the label and asks the presenter to
 * load that month; the presenter later calls refreshZanData, which fills the chart. The month
 * picker is built once, on the first tap, spanning from the user's create time to now. Its
 * selection is parsed back to numbers and goes through setMonth again. Chart styling is set in
 * initUI, apart from the data.
 */
package cn.ixtetia.otgame.ui.user.zan_record;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.widget.MyBarChartRenderer;
import cn.ixtetia.otgame.widget.ZanIntroPopup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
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
import com.github.mzule.activityrouter.annotation.Router;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_user_zan_record)
@Router("user/zanRecord")
public class UserZanRecordActivity extends BaseActivity implements IView, OptionsPickerView.OnOptionsSelectListener {

    @Bind(R.id.chart) BarChart chart;
    @Bind(R.id.time_textview) TextView timeTextView;

    UserZanRecordPresenter presenter;
    OptionsPickerView<String> pickerView;
    ZanIntroPopup zanIntroPopup;

    /**
     * Parallel lists: monthOptions.get(i) holds the month labels for yearOptions.get(i). Both are
     * filled together in changeTime and read by the same index in onOptionsSelect.
     */
    private ArrayList<String> yearOptions;
    private ArrayList<ArrayList<String>> monthOptions;

    @Override protected String defineActionBarTitle() {
        return getString(R.string.actitle_user_zan_record);
    }

    @Override protected void initUI() {
        super.initUI();
        initBarChart();
    }

    @Override protected void initData() {
        // Timestamp.getYear counts from 1900 and getMonth counts from 0, so both are adjusted to
        // give the calendar year and a month from 1 to 12.
        Timestamp now = new Timestamp(System.currentTimeMillis());
        int year = now.getYear() + 1900;
        int month = now.getMonth() + 1;
        setMonth(year,month);
    }

    private void initBarChart() {
        BarChart mChart = chart;
        mChart.setNoDataText("正在加载数据");
        mChart.setMinOffset(0f);
        mChart.setExtraBottomOffset(6f);//设置chart到底部的间距
        // The custom renderer replaces the chart's default bar drawing and is set before any data
        // is attached.
        mChart.setRenderer(new MyBarChartRenderer(this, mChart, mChart.getAnimator(), mChart.getViewPortHandler()));
        mChart.setDescription("");
        mChart.setScaleEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        // 不能双指缩放该图表
        mChart.setPinchZoom(false);
        // 禁止chart的背景图像
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(100);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                // Values at or below zero get an empty label. Others are rounded to a whole day
                // and given the 日 suffix, so 3.0 shows as 3日.
                return value > 0? Math.round(value) + "日" : "";
            }

            @Override public int getDecimalDigits() {
                return 0;
            }
        });
        xAxis.setAxisLineColor(Color.parseColor("#cccccc"));
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));

        //设置y轴
        mChart.getAxisLeft().setAxisMinValue(0f);
        // The left axis is hidden but still has its minimum pinned to 0, so bars always grow from
        // zero.
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.getLegend().setEnabled(false);//不显示图例
    }

    private void setChartData(JSONArray zanData) {
        BarChart mChart = chart;
        // Each bar is centred on its day with half a slot on either side. With a first day of 1
        // and 30 entries, the axis runs from 0.5 to 30.5. This assumes the days run consecutively
        // from the first one. An empty array leaves the previous bounds in place.
        if(zanData.size() >0){
            JSONObject firstJSON = zanData.getJSONObject(0);
            float start = firstJSON.getInteger("day");
            int count = zanData.size();
            mChart.getXAxis().setAxisMinValue(start - 0.5f);
            mChart.getXAxis().setAxisMaxValue(count + start - 0.5f);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Float.MIN_VALUE is the smallest positive float, so maxValue never ends up zero or
        // negative.
        float maxValue = Float.MIN_VALUE;
        for (int i = 0; i < zanData.size(); i++) {
            JSONObject data = zanData.getJSONObject(i);
            float date = data.getFloat("day");
            float val = data.getFloat("count");
            yVals1.add(new BarEntry(date, val));
            if(val>maxValue) maxValue = val;
        }

        BarDataSet set1;
        // 已经有了数据
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        }

        // 初始化数据
        else {
            // The label is null because the legend is disabled.
            set1 = new BarDataSet(yVals1, null);
            int color = ResourceKit.getColor(this,R.color.primary_color);
            set1.setColors(Arrays.asList(color));
            set1.setDrawValues(true);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + Math.round(value);
                }
            });
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(14f);
            // Each bar takes 0.7 of one day's width, leaving a 0.3 gap between bars.
            data.setBarWidth(0.7f);
            data.setHighlightEnabled(false);
            data.setValueTextColor(Color.parseColor("#f5a623"));
            mChart.setData(data);
        }

        // Keeps between 5 and 12 days visible at once: 3 entries give 5, 8 give 8, and 20 give 12.
        int visEntityCount = Math.max(5, Math.min(12,zanData.size()));
        float visXRange = visEntityCount;
        // The 1.3 factor leaves headroom above the tallest bar for its value label; a maximum of
        // 10 gives a visible height of 13.
        float visYRange = maxValue * 1.3f;
        mChart.setVisibleXRange(visXRange, visXRange);
        mChart.setVisibleYRange(visYRange, visYRange, YAxis.AxisDependency.LEFT);
        mChart.invalidate();
    }

    @OnClick({R.id.time_textview, R.id.time_down})
    public void changeTime(View view) {
        // The picker is built lazily and only once, so its year and month range stays fixed from
        // the first open.
        if(pickerView==null){

            Timestamp create_time = presenter.getUserCreateTime();
            int c_year = create_time.getYear() + 1900;
            int c_month = create_time.getMonth() + 1;
            Timestamp now = new Timestamp(System.currentTimeMillis());
            int n_year = now.getYear() + 1900;
            int n_month = now.getMonth() + 1;

            pickerView = new OptionsPickerView<String>(this);
            pickerView.setOnoptionsSelectListener(this);

            yearOptions = new ArrayList<>();
            monthOptions = new ArrayList<>();
            // Month lists are clipped at both ends. If the account was created in month 10 of one
            // year and it is now month 3 of the next, the first year gets 10月 to 12月 and the
            // second gets 1月 to 3月. When both fall in the same year, both clips apply.
            for(int y = c_year; y<= n_year; y++){
                yearOptions.add(String.valueOf(y+"年"));

                ArrayList<String> monthList = new ArrayList<>();
                for(int m = 1; m<=12; m++){
                    if(y == c_year && m < c_month) continue;
                    if(y == n_year && m > n_month) break;
                    monthList.add(String.valueOf(m+"月"));
                }
                monthOptions.add(monthList);
            }
            // Linkage is on, so the month wheel switches to the list for the selected year.
            pickerView.setPicker(yearOptions, monthOptions,true);
            pickerView.setTitle("选择");

            pickerView.setCyclic(false);

        }
        pickerView.show();
    }

    @OnClick({R.id.intro_button})
    public void showIntro(View view) {
        if(zanIntroPopup==null) zanIntroPopup = new ZanIntroPopup(this);
        zanIntroPopup.showPopupWindow();
    }

    /**
     * The indexes match the lists built in changeTime. The trailing 年 or 月 character is cut off
     * before parsing, so 12月 becomes 12.
     */
    @Override public void onOptionsSelect(int options1, int option2, int options3) {

        String year = yearOptions.get(options1);
        String month = monthOptions.get(options1).get(option2);

        int year_n = Integer.parseInt(year.substring(0,year.length()-1));
        int month_n = Integer.parseInt(month.substring(0,month.length()-1));
        setMonth(year_n,month_n);
    }

    private void setMonth(int year, int month) {
        timeTextView.setText(String.format("%d年%d月", year, month));
        presenter.loadMonthZanData(year,month);
    }

    /**
     * Called by the presenter with the loaded array. Any exception while filling the chart, such
     * as an entry without a day, is printed and swallowed so the screen stays up.
     */
    public void refreshZanData(JSONArray zanData) {
        try{
            setChartData(zanData);
        }catch (Exception e){
            e.printStackTrace();
            System.out.println("fuck e " + e.getMessage());
        }
    }

}
