/*
 * Renders a credit number over a background whose primary-colour region grows diagonally from the
 * top-right corner as `percent` rises from 25 to 100, with white corner pieces drawn on top so the
 * view looks rounded. `setCreditValue` just redraws, while `updateCreditValue` starts three
 * chained worker threads: grow `percent` to 100, play a drop effect and swap the shown value, then
 * shrink back to 25. The threads talk to `onDraw` only through the fields `percent`, `dropLevel`,
 * `creditValue` and `dropValue`, which they write before each `postInvalidate`.
 */
package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.ixtetia.otgame.R;

import me.alritra.mowidroid.kit.DimenKit;
import me.alritra.mowidroid.kit.ResourceKit;

/**
 * 班级总学分view
 */
public class ClassStudentCreditView extends View
{

    public static final int ANIMATE_DURATION = 300;
    public static final int DISPLAY_CHANGE_DURATION = 700;
    public static final int STEP = 5;
    public static final int FULL_PERCENT = 100;

    /**
     * Resting size: at 25 the number sits near the top-right corner and the coloured triangle
     * covers one eighth of a square view.
     */
    public static final int MIN_PERCENT = 25;

    /**
     * Number of frames in the drop phase; `drawText` also uses it as the divisor for the drop
     * offset.
     */
    public static final int DROP_FULL = 10;
    // 圆角大小
    private float radius;

    // 当前进度
    private int percent = MIN_PERCENT;

    private Paint bgPaint;

    private Paint textPaint;

    /**
     * Corner pieces built lazily by `initRectPath` and reused on every draw.
     */
    private Path ltPath;
    private Path rtPath;
    private Path lbPath;
    private Path rbPath;

    private int creditValue;

    private int dropValue;

    /**
     * 0 means no drop is in progress; 1..9 are the frames of the drop.
     */
    private int dropLevel;

    /**
     * Set true when the grow phase starts and false when the shrink phase ends.
     */
    private boolean onAnimate;

    public ClassStudentCreditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        radius = DimenKit.dip2px(getContext(), 10.5f);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
    }

    public void setCreditValue(int creditValue)
    {
        this.creditValue = creditValue;
        invalidate();
    }

    /**
     * 第一个参数为原有的学分，第二个参数为加减的分数
     *
     * @param fromValue
     * @param toUpdateValue
     */
    public void updateCreditValue(final int fromValue, final int toUpdateValue)
    {
        // `creditValue` is shown during the grow and drop phases; `dropValue` is the number that
        // slides in and, after the swap, becomes `creditValue`.
        creditValue = fromValue;
        dropValue = toUpdateValue;
        new Thread(inAnimation).start();
    }

    private Runnable inAnimation = new Runnable()
    {
        @Override
        public void run()
        {
            onAnimate = true;
            // 25 to 100 in steps of 5 is 15 frames of 15 ms, about 225 ms in all.
            final int stopTimeMillis = 15;
            percent = MIN_PERCENT;
            while (percent < FULL_PERCENT)
            {
                percent += STEP;
                refreshViewWithSleep(stopTimeMillis);
            }
            // Chained from the end of this thread, so the phases never overlap within one update.
            new Thread(changeAnimation).start();
        }
    };

    private Runnable changeAnimation = new Runnable()
    {
        @Override
        public void run()
        {
            final int countTime = 2;
            // 700 / 2 = 350 ms for each of the two phases.
            final int stopTimeMillis = DISPLAY_CHANGE_DURATION / countTime;
            for (int i = 0; i < countTime; i++)
            {
                switch (i)
                {
                    case 0:
                        // 350 / 10 = 35 ms per drop frame, so 10 frames fill the 350 ms.
                        final int dropStopTimeMillis = stopTimeMillis / DROP_FULL;
                        for (int j = 0; j < DROP_FULL; j++)
                        {
                            // The first frame has level 0, which `drawText` treats as no drop, so
                            // the motion is seen in frames 1 to 9 only.
                            dropLevel = j;
                            refreshViewWithSleep(dropStopTimeMillis);
                        }
                        // Cleared before the swap, so the next frame shows a single number again.
                        dropLevel = 0;
                        break;
                    case 1:
                        // After the swap the new number is the resting value and the old one is
                        // kept in `dropValue`.
                        int tmp = dropValue;
                        dropValue = creditValue;
                        creditValue = tmp;
                        refreshViewWithSleep(stopTimeMillis);
                        break;
                }
            }

            new Thread(outAnimation).start();
        }
    };

    private Runnable outAnimation = new Runnable()
    {
        @Override
        public void run() {
            final int stopTimeMillis = 15;
            percent = FULL_PERCENT;
            while (percent > MIN_PERCENT)
            {
                percent -= STEP;
                refreshViewWithSleep(stopTimeMillis);
            }
            onAnimate = false;
        }
    };

    private void refreshViewWithSleep(int timeMillis) {
        // `postInvalidate`, unlike `invalidate`, may be called from these worker threads; the
        // redraw runs later on the UI thread.
        postInvalidate();
        try {
            // An interrupt only cuts the frame short; the loop carries on.
            Thread.sleep(timeMillis);
        } catch (InterruptedException ignore) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        drawBg(canvas, w, h);

        drawText(canvas, w, h);
    }

    private void drawBg(Canvas canvas, int w, int h)
    {
        // Filled region first, then the white corners over it, so the corners hide the fill's
        // square edges.
        bgPaint.setColor(ResourceKit.getColor(getContext(), R.color.primary_color));
        Path bgPath = calBgPath(percent, w, h);
        canvas.drawPath(bgPath, bgPaint);

        initRectPath(w, h);
        bgPaint.setColor(Color.WHITE);
        canvas.drawPath(ltPath, bgPaint);
        canvas.drawPath(rtPath, bgPaint);
        canvas.drawPath(lbPath, bgPaint);
        canvas.drawPath(rbPath, bgPaint);
    }

    private void initRectPath(int w, int h)
    {
        // Built once from the first draw's width and height and not rebuilt afterwards.
        if (ltPath == null)
        {
            RectF ltRect = new RectF(0, 0, radius * 2, radius * 2);
            ltPath = new Path();
            // Each corner path starts at one end of a quarter arc of radius `radius`, follows the
            // arc, runs to the view's corner and closes, covering only the area outside the arc.
            ltPath.moveTo(0, radius);
            ltPath.arcTo(ltRect, 180, 90);
            ltPath.lineTo(0, 0);
            ltPath.close();

            RectF rtRect = new RectF(w - radius * 2, 0, w, radius * 2);
            rtPath = new Path();
            rtPath.moveTo(w, radius);
            rtPath.arcTo(rtRect, 0, -90);
            rtPath.lineTo(w, 0);
            rtPath.close();

            RectF lbRect = new RectF(0, h - radius * 2, radius * 2, h);
            lbPath = new Path();
            lbPath.moveTo(radius, h);
            lbPath.arcTo(lbRect, 90, 90);
            lbPath.lineTo(0, h);
            lbPath.close();

            RectF rbRect = new RectF(w - radius * 2, h - radius * 2, w, h);
            rbPath = new Path();
            rbPath.moveTo(w, h - radius);
            rbPath.arcTo(rbRect, 0, 90);
            rbPath.lineTo(w, h);
            rbPath.close();
        }
    }

    private void drawText(Canvas canvas, int w, int h)
    {
        // At percent 25 the text is w/6 in from the top-right corner and at 100 it is w/2 in. With
        // w = 300 this is 50 to 150, so x moves from 250 to 150 and the number ends up centred
        // horizontally.
        float fromLen = w / 6f;
        float toLen = w / 2f;
        float position = fromLen + (((percent - MIN_PERCENT) * 1f) / (FULL_PERCENT - MIN_PERCENT)) * (toLen - fromLen);

        // 25 + 25/3 ≈ 33.3 at rest, 25 + 100/3 ≈ 58.3 when fully grown.
        float textSize = 25 + percent / 3f;
        float x = w - position;
        // Adding a third of the text size lowers the baseline so the glyphs sit roughly centred on
        // `position`.
        float y = position + textSize / 3f;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 需要显示学分变更
        if (dropLevel > 0)
        {
            // dropY = y × dropLevel / 5. With y = 100 and level 3, the new number (dropValue) is drawn
            // at 60 and the old one at max(60 + textSize, 100).
            float dropY = y / DROP_FULL * dropLevel * 2;
            // From level 5 on, `dropY` reaches `y`: the new number stops at `y` while the old one
            // is pushed down. With level 7, the old one is drawn at 1.4y + textSize.
            float ay = Math.min(dropY, y);
            canvas.drawText(String.valueOf(dropValue), x, ay, textPaint);
            float by = Math.max(dropY + textSize, y);
            canvas.drawText(String.valueOf(creditValue), x, by, textPaint);
        } else {
            canvas.drawText(String.valueOf(creditValue), x, y, textPaint);
        }
    }

    private Path calBgPath(float percent, int w, int h)
    {
        float len;
        Path path = new Path();
        // `percent` is a float here, so these divisions are not truncated.
        if (percent < 50)
        {
            // Below 50 the fill is a right triangle in the top-right corner whose legs are w −
            // len. With w = h = 300 and percent 25, len = 150 and the corners are (150,0),
            // (300,150), (300,0).
            len = w * ((50 - percent) / 50);
            path.moveTo(len, 0);
            path.lineTo(w, h - len);
            path.lineTo(w, 0);
            path.close();
        } else
        {
            // From 50 the fill is everything except a bottom-left triangle of leg h − len. At 100,
            // len = h and the fill covers the whole view when it is square.
            len = h * ((percent - 50) / 50);
            path.moveTo(0, 0);
            path.lineTo(0, len);
            path.lineTo(w - len, h);
            path.lineTo(w, h);
            path.lineTo(w, 0);
            path.close();
        }
        return path;
    }

    /**
     * Traces the complement of `calBgPath` for the same percent: the pentagon outside the triangle
     * below 50, and the bottom-left triangle from 50 on.
     */
    private Path calMaskPath(float percent, int w, int h)
    {
        float len;
        Path path = new Path();
        if (percent < 50)
        {
            len = w * ((50 - percent) / 50);
            path.moveTo(0, 0);
            path.lineTo(0, h);
            path.lineTo(w, h);
            path.lineTo(w, h - len);
            path.lineTo(len, 0);
            path.close();
        } else
        {
            len = h * ((percent - 50) / 50);
            path.moveTo(0, len);
            path.lineTo(0, h);
            path.lineTo(w - len, h);
            path.close();
        }
        return path;
    }
}
