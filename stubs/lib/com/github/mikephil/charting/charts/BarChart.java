// Stand-in for MPAndroidChart 3.0.0-beta1's BarChart: a view that draws its BarData as bars through
// its renderer, with x labels below from the x axis formatter, and can be dragged sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View implements BarDataProvider {

    private BarData mData;
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private DataRenderer mRenderer;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String mNoDataText = "No chart data available.";
    private String mDescription = "";
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground = true;
    private int mMaxVisibleCount = 100;
    // Offsets in dp.
    private float mMinOffset = 15f;
    private float mExtraBottomOffset;
    private float mVisibleXRangeMin;
    private float mVisibleXRangeMax = Float.MAX_VALUE;
    private float mVisibleYRangeMin;
    private float mVisibleYRangeMax = Float.MAX_VALUE;
    // How far the shown window is dragged from the start of the x axis, in x units.
    private float mDragOffset;
    private float mLastTouchX;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(12 * density);
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // Data without entries leaves the chart blank.
        if (mData.getEntryCount() == 0) {
            return;
        }
        float offset = mMinOffset * density;
        mTextPaint.setTextSize(mXAxis.getTextSize() * density);
        float labelHeight = mXAxis.isEnabled() ? mTextPaint.getFontSpacing() : 0;
        RectF content = new RectF(offset, offset, getWidth() - offset,
                getHeight() - offset - labelHeight - mExtraBottomOffset * density);

        // The x axis spans the entries plus half a bar unless set; the window shows a slice of it
        // as wide as the visible range limits allow, moved along by dragging.
        float half = mData.getBarWidth() / 2;
        float xMin = valueOr(mXAxis.getAxisMinValue(), mData.getXMin() - half);
        float xMax = valueOr(mXAxis.getAxisMaxValue(), mData.getXMax() + half);
        float xRange = Math.min(Math.max(xMax - xMin, mVisibleXRangeMin), mVisibleXRangeMax);
        mDragOffset = Math.max(0, Math.min(mDragOffset, xMax - xMin - xRange));
        float left = xMin + mDragOffset;
        // The y range runs from the left axis minimum to the highest value plus the top space.
        float yMin = valueOr(mAxisLeft.getAxisMinValue(), Math.min(0, mData.getYMin()));
        float yMax = valueOr(mAxisLeft.getAxisMaxValue(),
                mData.getYMax() * (1 + mAxisLeft.getSpaceTop() / 100));
        float yRange = Math.min(Math.max(yMax - yMin, mVisibleYRangeMin), mVisibleYRangeMax);
        if (yRange <= 0) {
            yRange = 1;
        }
        mViewPortHandler.setViewPort(content, left, left + xRange, yMin, yMin + yRange);

        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        mRenderer.drawData(canvas);
        if (mData.getEntryCount() < mMaxVisibleCount) {
            mRenderer.drawValues(canvas);
        }
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas, content, left, left + xRange);
        }
        canvas.restore();
    }

    private static float valueOr(float value, float fallback) {
        return Float.isNaN(value) ? fallback : value;
    }

    /**
     * The axis line under the bars, and a label every granularity step, or wider steps when more
     * labels than the label count would fit.
     */
    private void drawXAxis(Canvas canvas, RectF content, float left, float right) {
        mPaint.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = content.bottom - mTextPaint.ascent();
        AxisValueFormatter formatter = mXAxis.getValueFormatter();
        float step = Math.max(mXAxis.getGranularity(), (right - left) / mXAxis.getLabelCount());
        for (int i = (int) Math.ceil(left / step); i * step <= right; i++) {
            String label = formatter == null ? String.valueOf(i * step)
                    : formatter.getFormattedValue(i * step, mXAxis);
            canvas.drawText(label, mViewPortHandler.pixelX(i * step), baseline, mTextPaint);
        }
    }

    /**
     * Dragging sideways moves the shown window along the x axis.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float pixelsPerUnit = mViewPortHandler.pixelX(1) - mViewPortHandler.pixelX(0);
            mDragOffset -= (event.getX() - mLastTouchX) / pixelsPerUnit;
            invalidate();
        }
        mLastTouchX = event.getX();
        return true;
    }

    @Override
    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    /**
     * Redraws with the data's current values.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /**
     * Kept only, as are the legend, grid and shadow settings: the callers turn them all off.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Kept only: this chart does not zoom.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Kept only: this chart does not zoom.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /**
     * Value texts are drawn only while the data has fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMin = minXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMax = maxXRange;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMin = minXRange;
        mVisibleXRangeMax = maxXRange;
    }

    /**
     * Both axes share one y range here, so the axis is not looked at.
     */
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) {
        mVisibleYRangeMin = minYRange;
        mVisibleYRangeMax = maxYRange;
    }
}
