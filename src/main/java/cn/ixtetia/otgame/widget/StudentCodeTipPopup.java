/*
 * Tip dialog that explains in HTML-formatted text that a student number is needed to view
 * performance reports; OK opens the code entry screen through AppContext's route-based open call,
 * and cancel only closes the dialog.
 */
package cn.ixtetia.otgame.widget;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 学员码提示弹框
 */
public class StudentCodeTipPopup extends BasePopupWindow implements View.OnClickListener {

    private View ok = findViewById(R.id.ok);
    private View cancel = findViewById(R.id.cancel);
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
        return getPopupViewById(R.layout.widget_student_code_tip_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    public StudentCodeTipPopup(Activity context) {
        super(context);

        String html = "为了有效保护孩子的隐私<br/>" +
                "每位家长和孩子在第一次打开表现报告时<br/>" +
                "将会被要求输入唯一的 <font color='#FBD768'>学员号</font><br/>" +
                "以保证家长和孩子只能看到自己的表现报告";
        // Html.fromHtml turns the br tags into line breaks and the font tag into a colored span on
        // the student number term.
        contentTextView.setText(Html.fromHtml(html));

        setViewClickListener(this, ok, cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // Opens the code entry route with the context field inherited from the base popup,
                // then closes.
                AppContext.getInstance().open(mContext, "student/code/entry");
                dismiss();
                break;
        }
        dismiss();
    }
}
