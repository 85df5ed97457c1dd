package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps a student's head image and fills its whole area with the student's colour.
 */
public class ClassStudentBgView extends FrameLayout {

    public ClassStudentBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
