/*
 * Loading overlay whose content comes from the layout named in `@ContentView`, inflated in `init`
 * by `LayoutInject` for every constructor. It takes every click itself, so taps do not reach views
 * underneath while it is shown.
 */
package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtetia.otgame.R;

import me.alritra.mowidroid.ui.inject.ContentView;
import me.alritra.mowidroid.ui.inject.LayoutInject;

@ContentView(R.layout.widget_common_loading)
public class CommonLoadingView extends RelativeLayout
{

    public CommonLoadingView(Context context)
    {
        super(context);
        init();
    }

    public CommonLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        LayoutInject.injectView(this);
        // Setting any click listener also makes the view clickable, which is what lets it absorb
        // the taps.
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 消费点击事件，不向下层视图传递
            }
        });
    }
}
