/*
 * Horizontal row of three dots, one drawn with the active background and the others with the
 * inactive one. The first dot starts active; the caller moves the highlight with
 * `selectActiveDot`, passing the current page index.
 */
package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtetia.otgame.R;

import java.util.ArrayList;
import java.util.List;

import me.alritra.mowidroid.kit.DimenKit;

/**
 * 分页圆点指示器
 */
public class EntryPagerIndicator extends LinearLayout {

    private int dotGap;

    private int dotLen;

    /**
     * Read only in `init`, so the row always has three dots.
     */
    private int dotCount = 3;

    private List<ImageView> dotViews;

    public EntryPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        selectActiveDot(0);
    }

    private void init() {
        dotLen = DimenKit.dip2px(getContext(), 10f);
        dotGap = DimenKit.dip2px(getContext(), 5f);

        setOrientation(LinearLayout.HORIZONTAL);

        dotViews = new ArrayList<ImageView>();
        for (int i = 0; i < dotCount; ++i) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(dotLen, dotLen);
            // The gap goes only between dots, so the row is 3 × 10 + 2 × 5 = 40 dp wide.
            if (i > 0) {
                layoutParams.leftMargin = dotGap;
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            dotViews.add(imageView);
            addView(imageView);
        }
    }

    public void selectActiveDot(int position) {
        // A position outside 0..2 leaves every dot inactive.
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView imageView = dotViews.get(i);
            setDotActive(imageView, i == position);
        }
    }

    private void setDotActive(ImageView imageView, boolean active) {
        if (active) {
            imageView.setBackgroundResource(R.drawable.index_circle_1);
        } else {
            imageView.setBackgroundResource(R.drawable.index_circle_2);
        }
    }
}
