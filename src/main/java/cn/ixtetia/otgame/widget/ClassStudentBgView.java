package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps a student's head image and fills its whole area with the student's colour.
 */
public class ClassStudentBgView extends FrameLayout {

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClassStudentBgView(Context context, AttributeSet attrs) {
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
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        super.onDraw(canvas);
    }
}
