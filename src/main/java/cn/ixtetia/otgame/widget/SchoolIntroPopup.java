/*
 * Dialog with fixed intro text whose buttons depend on whether the logged-in user already has a
 * school, as LoginService reports when the dialog is built. Without a school, OK asks the
 * registered OnActionHandler to start creating one. With a school, only a single acknowledgment
 * button is shown and OK just closes the dialog.
 */
package cn.ixtetia.otgame.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;

import razerdp.basepopup.BasePopupWindow;

/**
 * 机构介绍弹框
 */
public class SchoolIntroPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * These lookups run after super(context) returns, since field initializers follow the base
     * constructor.
     */
    private View cancel = findViewById(R.id.cancel);
    private View ok = findViewById(R.id.ok);
    private TextView okTextView = (TextView) findViewById(R.id.ok_textview);
    private TextView contentTextView = (TextView) findViewById(R.id.content_textview);

    /**
     * Set only in the constructor, so a school created while this dialog exists does not change
     * its behaviour.
     */
    private boolean hasMySchool;

    private OnActionHandler onActionHandler;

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
        return getPopupViewById(R.layout.widget_school_intro_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    public SchoolIntroPopup(Activity context) {
        super(context);

        String text = "介绍机构的文案" +
                        "介绍机构的文案" +
                        "介绍机构的文案" +
                        "介绍机构的文案" +
                        "介绍机构的文案" +
                        "介绍机构的文案" +
                        "介绍机构的文案";
        contentTextView.setText(text);

        LoginService loginService = ServiceFactory.getInstance(LoginService.class);
        // The check happens once, here; hiding cancel and relabeling OK turns the dialog into a
        // plain notice.
        if (loginService.getMySchool() != null) {
            cancel.setVisibility(View.GONE);
            okTextView.setText("知道了");
            hasMySchool = true;
        }

        setViewClickListener(this, ok, cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:

                // onActionHandler must be set before OK is pressed when the user has no school.
                if (!hasMySchool) {
                    onActionHandler.onDecideCreateSchool();
                }
                dismiss();
                break;
        }
        dismiss();
    }

    public void setOnActionHandler(OnActionHandler onActionHandler) {
        this.onActionHandler = onActionHandler;
    }

    public static interface OnActionHandler {

        public void onDecideCreateSchool();

    }
}
