/*
 * Read-only notice with fixed text on the rules for likes and a single OK button that closes it.
 */
package cn.ixtetia.otgame.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.ixtetia.otgame.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 点赞规则弹框
 */
public class ZanIntroPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Looked up after super(context) returns, since field initializers run after the base
     * constructor.
     */
    private View ok = findViewById(R.id.ok);
    private TextView contentTextView = (TextView) findViewById(R.id.content_textview);

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.widget_zan_intro_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    public ZanIntroPopup(Activity context) {
        super(context);

        String text = "家长和学员每天给你点赞，表达对你辛勤工作的感谢。获得的赞越多代表越受欢迎~";
        contentTextView.setText(text);

        // Only OK gets this listener, so every click that reaches onClick ends in dismiss.
        setViewClickListener(this, ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                break;
        }
        dismiss();
    }
}
