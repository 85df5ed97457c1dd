/*
 * Pull-to-refresh header that shows one line of status text at its bottom edge. The text changes
 * as the list reports its states: pulling, ready to release, refreshing and stopped. The header is
 * at least 60 dp tall, and the text view spans its full width with the text centred.
 */
package cn.ixtetia.otgame.test;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtetia.otgame.widget.PullToRefreshListView;

import me.alritra.mowidroid.kit.DimenKit;

public class MyHeaderView extends RelativeLayout implements PullToRefreshListView.RefreshHeaderView {


    private Matrix matrix = new Matrix();


    private int mPrevIndex = -1;


    TextView textView;


    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMinimumHeight(DimenKit.dip2px(context, 60));

        textView = new TextView(context);

        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(rl);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        addView(textView);

    }

    @Override
    public void startRefreshing() {
        textView.setText("正在刷新");
    }

    @Override
    public void stopRefreshing() {
        textView.setText("下拉刷新");
    }

    @Override
    public void onPull(float rate) {
        // 未拉到刷新位置前才显示下拉提示
        if (!(rate >= 1)) {
            textView.setText("下拉刷新");
        }
    }

    @Override
    public void prepareRefresh() {
        textView.setText("松开刷新");
    }

}
