/*
 * Screen for resetting a password by phone number: the user requests a captcha, types it with a
 * new password, and submits. Clicks read the text fields and pass plain strings to the presenter,
 * which validates them and calls the server. The presenter then calls back into the public methods
 * here to change the captcha button or finish the screen. The captcha button goes from enabled, to
 * a disabled sending state, to a countdown driven by timeCounter, and back to enabled on timeout
 * or on a failed request.
 */
package cn.ixtetia.otgame.ui.user.forgetpass;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.util.TimeCounter;

import com.flyco.roundview.RoundLinearLayout;
import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.kit.UIKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_user_forget_password)
@Router("user/forgetPassword")
public class ForgetPasswordActivity extends BaseActivity implements IView, TimeCounter.OnTimeoutListener {

    /**
     * Length of the captcha countdown; tick subtracts the counter's reported seconds from it to
     * show the time left.
     */
    public static final int TIME_COUNT_VALUE = 60;

    @Bind(R.id.account_edittext)
    EditText accountEditText;
    @Bind(R.id.captcha_edittext)
    EditText captchaEditText;
    @Bind(R.id.password_edittext)
    EditText passwordEditText;
    @Bind(R.id.captcha_button)
    RoundLinearLayout captchaButon;

    ForgetPasswordPresenter presenter;

    /**
     * Created with this activity as its listener, so tick and onTimeout below receive its events.
     */
    private TimeCounter timeCounter = new TimeCounter(TIME_COUNT_VALUE, this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        timeCounter.stop();
    }

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_forget_password);
    }

    @OnClick(R.id.captcha_button)
    public void sendCaptcha(View v) {
        String account = EditTextKit.getString(accountEditText);
        presenter.sendCaptcha(account);
    }

    @OnClick(R.id.ok_button)
    public void doReset(View v) {
        String account = EditTextKit.getString(accountEditText);
        String password = EditTextKit.getString(passwordEditText);
        String captcha = EditTextKit.getString(captchaEditText);

        presenter.resetPassword(account, password, captcha);
    }

    /**
     * Disables and greys the button while the captcha request is outstanding; the label lives in
     * the button's first child, which must be a TextView.
     */
    public void setCaptchaButtonSending() {
        captchaButon.setEnabled(false);
        captchaButon.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.inactive_color));
        TextView captchaButonText = (TextView) captchaButon.getChildAt(0);
        captchaButonText.setTextColor(ResourceKit.getColor(this, R.color.primary_text));
        setCaptchaButtonLabel("正在发送");
    }

    public void resetCaptchaButton() {
        captchaButon.setEnabled(true);
        captchaButon.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.primary_color));
        TextView captchaButonText = (TextView) captchaButon.getChildAt(0);
        captchaButonText.setTextColor(Color.WHITE);
        setCaptchaButtonLabel("获取验证码");
    }

    /**
     * Called once the server has accepted the captcha request; it moves focus and the keyboard to
     * the captcha field and starts the countdown, leaving the button disabled until onTimeout.
     */
    public void startCaptchaCount() {
        getAppContext().toastShort("验证码已发送");
        captchaEditText.requestFocus();
        UIKit.showSoftInput(this, captchaEditText);
        timeCounter.go();
    }

    private void setCaptchaButtonLabel(String label) {
        // The binder's unbind sets captchaButon to null, and a posted tick can still run
        // afterwards, so the label is only set while the button is bound.
        if (captchaButon != null)
            ((TextView) captchaButon.getChildAt(0)).setText(label);
    }

    @Override
    public void tick(final int seconds) {
        // runOnUiThread moves the label change onto the UI thread, where views must be changed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, a reported value of 15 shows 45 seconds left.
                setCaptchaButtonLabel(String.format("%d秒后重试", TIME_COUNT_VALUE-seconds));
            }
        });
    }

    @Override
    public void onTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetCaptchaButton();
            }
        });
    }

    public void onResetPasswordSuccess() {
        getAppContext().toastShort("密码重置成功，请重新登录");
        finish();
    }
}
