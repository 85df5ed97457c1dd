/*
 * Opens each test screen with Robolectric and checks what it draws or does. Native graphics mode
 * makes Canvas drawing produce real pixels, which lets the tests sample colours. draw wraps a
 * Canvas to record every string a view draws. touch and pull send synthetic motion events to the
 * pull-to-refresh list and idle the main looper after each one, so posted work runs before the
 * assertions.
 */
package cn.ixtetia.otgame.test;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.widget.PullToRefreshListView;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.Viewport;
import me.alritra.mowidroid.kit.ResourceKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test screens, each opened as Android would open it and drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestScreensTest extends AppTest {

    @Test
    public void bitmapShowsTheCreditCornerWithZero() {
        // setup().visible() attaches and lays out the window, which gives the view a nonzero size
        // to draw into.
        BitmapActivity activity = Robolectric.buildActivity(BitmapActivity.class).setup().visible().get();
        View view = activity.classStudentCreditView;
        assertTrue(view.getWidth() > 0);

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        List<String> texts = draw(view, bitmap);
        assertEquals("[0]", texts.toString());
        // at rest the fill is the top-right triangle only
        int w = view.getWidth();
        // For w=200 the probe at (130, 10) lies in the filled top-right triangle, and (50, 150) in
        // the lower-left stays fully transparent (0).
        assertEquals(ResourceKit.getColor(activity, R.color.primary_color), bitmap.getPixel(w * 65 / 100, w / 20));
        assertEquals(0, bitmap.getPixel(w / 4, w * 3 / 4));
    }

    @Test
    public void chartShowsGeneratedDays() {
        TestChartActivity activity = Robolectric.buildActivity(TestChartActivity.class).setup().visible().get();

        List<Column> columns = activity.chart.getColumnChartData().getColumns();
        assertEquals(15, columns.size());
        float max = 0;
        for (Column column : columns) {
            float value = column.getValues().get(0).getValue();
            assertTrue(value >= 5 && value < 55);
            max = Math.max(max, value);
        }
        Viewport maximum = activity.chart.getMaximumViewport();
        // The top of the maximum viewport is 1.5 times the highest value, but never below 20. A
        // highest value of 40 gives 60, and one of 10 gives 20. Right at 7 means only the first
        // days are in view.
        assertEquals(Math.max(20, max * 1.5f), maximum.top, 0.01f);
        assertEquals(7f, activity.chart.getCurrentViewport().right, 0.01f);

        BarDataSet set = (BarDataSet) activity.barChart.getData().getDataSetByIndex(0);
        assertEquals(31, set.getEntryCount());
        List<String> values = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            BarEntry entry = set.getEntryForIndex(i);
            assertEquals(i + 1f, entry.getX(), 0f);
            // Each of the 31 bars has x equal to its day, 1 through 31, and a whole-number y from
            // 5 to 51.
            assertTrue(entry.getY() >= 5 && entry.getY() <= 51 && entry.getY() == Math.round(entry.getY()));
            values.add(String.valueOf(Math.round(entry.getY())));
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        List<String> texts = draw(root, bitmap);
        // the column chart's axis and first days; the bar chart's 12 days and every value
        assertTrue(texts.toString(), texts.contains("点赞数量") && texts.contains("1日") && texts.contains("12日"));
        assertFalse(texts.toString(), texts.contains("13日") || texts.contains("15日"));
        // The rounded value strings are compared, so every one of the 31 values must appear as
        // drawn text.
        assertTrue(texts.containsAll(values));
    }

    @Test
    public void imOpens() {
        TestIMActivity activity = start(TestIMActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void maskPickShowsToast() {
        start(TestMaskActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains("选择"));
        NumberPicker picker = find(root, NumberPicker.class);
        // The picker's values run from 0 to the last index of PLANETS, and index 3 is shown with
        // its display text.
        assertEquals(TestMaskActivity.PLANETS.length - 1, picker.getMaxValue());
        assertEquals("阿萨德4", picker.getDisplayedValues()[3]);

        picker.setValue(3);
        find(root, Button.class).performClick();
        // Idling the looper runs the work posted by the button, which yields the toast and the
        // dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选中3", toast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pullRefreshesUntilTheTimerEnds() throws Exception {
        TestPullToRefreshActivity activity = start(TestPullToRefreshActivity.class);
        assertEquals("[ITEM 0, ITEM 1, ITEM 2, ITEM 3]", texts(activity.listView).toString());
        MyHeaderView header = (MyHeaderView) activity.findViewById(R.id.header_inner);
        ViewGroup holder = (ViewGroup) header.getParent();
        int height = header.getMeasuredHeight();
        // The header is hidden by a negative top padding equal to its measured height.
        assertEquals(-height, holder.getPaddingTop());

        // a pull short of the header's height shows half of it, and goes back when released
        pull(activity, 2.5f * height / 2);
        assertEquals("下拉刷新", header.textView.getText().toString());
        assertEquals(-height / 2, holder.getPaddingTop());
        touch(activity, MotionEvent.ACTION_UP, 2.5f * height / 2);
        assertEquals(-height, holder.getPaddingTop());
        // A release short of the threshold produces no refresh toast.
        assertEquals(null, toast());
        // a gesture that a parent takes over (cancel) hides it as well, and ends its direction
        final int[] direction = new int[1];
        activity.listView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {
            @Override
            public void onScrollItem(int item) {
            }

            @Override
            public void onScrollDirection(boolean top, int scrollDirection) {
                direction[0] = scrollDirection;
            }
        });
        touch(activity, MotionEvent.ACTION_DOWN, 0);
        touch(activity, MotionEvent.ACTION_MOVE, 2.5f * height / 2);
        assertEquals(PullToRefreshListView.DOWN, direction[0]);
        assertEquals(-height / 2, holder.getPaddingTop());
        touch(activity, MotionEvent.ACTION_CANCEL, 2.5f * height / 2);
        assertEquals(-height, holder.getPaddingTop());
        assertEquals(0, direction[0]);

        // past it the header asks to release, then refreshes
        pull(activity, 2.5f * height + 50);
        assertEquals("松开刷新", header.textView.getText().toString());
        // By the same rule, (2.5·height + 50) / 2.5 − height = 20.
        assertEquals(20, holder.getPaddingTop());
        touch(activity, MotionEvent.ACTION_UP, 2.5f * height + 50);
        assertEquals("正在刷新", header.textView.getText().toString());
        // While the refresh runs, the padding is 0 and the whole header shows.
        assertEquals(0, holder.getPaddingTop());
        assertEquals("开始刷新", toast());

        // The refresh ends only when the activity's timer fires, so the test waits for the header
        // to return to its pull prompt.
        waitUntil(() -> "下拉刷新".equals(header.textView.getText().toString()));
        assertEquals(-height, holder.getPaddingTop());

        // a gesture released away from the top leaves the next pull its own start point
        for (int i = 4; i < 40; i++) activity.adapter.add("ITEM " + i);
        // pull sends its own down at 0. The final −height/2 padding shows that its distance is
        // measured from that down, not from this one at −50.
        touch(activity, MotionEvent.ACTION_DOWN, -50);
        activity.listView.setSelection(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, activity.listView.getFirstVisiblePosition());
        touch(activity, MotionEvent.ACTION_UP, -50);
        activity.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(activity, 2.5f * height / 2);
        assertEquals(-height / 2, holder.getPaddingTop());
    }

    /**
     * The base y offset keeps negative dy values on the view: dy −50 is sent as y 50.
     */
    private static final float START_Y = 100;

    /** Down, then moves of 10px down to the distance. */
    private static void pull(TestPullToRefreshActivity activity, float distance) {
        touch(activity, MotionEvent.ACTION_DOWN, 0);
        for (float dy = 10; dy < distance; dy += 10) {
            touch(activity, MotionEvent.ACTION_MOVE, dy);
        }
        touch(activity, MotionEvent.ACTION_MOVE, distance);
    }

    private static void touch(TestPullToRefreshActivity activity, int action, float dy) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and x stays fixed at 50, so only y varies between
        // events.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, START_Y + dy, 0);
        activity.listView.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched. The looper then runs
        // whatever the list posted.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the view on the bitmap and returns the texts drawn. */
    private static List<String> draw(View view, Bitmap bitmap) {
        final List<String> texts = new ArrayList<>();
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                texts.add(new String(text, index, count));
                super.drawText(text, index, count, x, y, paint);
            }
        });
        return texts;
    }

    /**
     * Searches depth-first, checking the view itself before its children in child order. It
     * returns the first match, or null when none exists.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
