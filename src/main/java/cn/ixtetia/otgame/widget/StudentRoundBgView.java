package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps a student's head image and draws a circle of the student's colour behind it.
 */
public class StudentRoundBgView extends FrameLayout {

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StudentRoundBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a FrameLayout skips onDraw unless told otherwise
        setWillNotDraw(false);
        // nothing shows until a colour is set
        bgPaint.setColor(Color.TRANSPARENT);
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the largest circle centred in the view
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, bgPaint);
        super.onDraw(canvas);
    }
}
