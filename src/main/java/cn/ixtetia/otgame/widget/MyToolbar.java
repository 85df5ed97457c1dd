package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * Toolbar used as a screen's action bar, whose up button can be hidden and shown again.
 */
public class MyToolbar extends Toolbar {

    // the up icon kept while the button is hidden
    private Drawable homeIcon;

    public MyToolbar(Context context) {
        super(context);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the up (navigation) button.
     */
    public void setHomeButtonEnabled(boolean enabled) {
        if (enabled) {
            if (homeIcon != null) {
                setNavigationIcon(homeIcon);
            }
        } else if (getNavigationIcon() != null) {
            homeIcon = getNavigationIcon();
            setNavigationIcon(null);
        }
    }
}
