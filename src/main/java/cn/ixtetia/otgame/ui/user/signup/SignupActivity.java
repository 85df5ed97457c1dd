/*
 * Two-step signup screen. In step 0 the user enters a phone number, requests a captcha and submits
 * it; once the presenter confirms the code, goSetPasswordStep shows the password row and caches
 * the account and captcha. In step 1 doNext packs the cached values and the password into a sticky
 * event and opens user/initInfo. A TimeCounter drives the captcha button's countdown label and
 * re-enables the button on timeout.
 */
package cn.ixtetia.otgame.ui.user.signup;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.event.OnEnterMainEvent;
import cn.ixtetia.otgame.ui.user.init_info.UserInitInfoActivity;
import cn.ixtetia.otgame.util.TimeCounter;

import com.flyco.roundview.RoundLinearLayout;
import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.kit.UIKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_user_signup)
@Router("user/signup")
public class SignupActivity extends BaseActivity implements IView, TimeCounter.OnTimeoutListener {

    SignupPresenter presenter;


    @Bind(R.id.account_edittext)
    EditText accountEditText;
    @Bind(R.id.captcha_edittext)
    EditText captchaEditText;
    @Bind(R.id.password_edittext)
    EditText passwordEditText;

    @Bind(R.id.captcha_button)
    RoundLinearLayout captchaButon;

    /**
     * Countdown length in seconds, used both by the TimeCounter and by the label arithmetic in
     * tick.
     */
    public static final int TIME_COUNT_VALUE = 60;

    private TimeCounter timeCounter =new TimeCounter(TIME_COUNT_VALUE,this);
    /**
     * 0 while the captcha is being verified and 1 afterwards; only goSetPasswordStep moves it
     * forward.
     */
    private int step = 0;

    /**
     * Captured at verification, so step 1 uses the account and captcha that were checked even
     * though their rows are hidden.
     */
    private String accountCache;
    private String captchaCache;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCounter.stop();
    }

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_user_signup);
    }

    @OnClick(R.id.captcha_button)
    public void sendCaptcha(View view)
    {
        String account = EditTextKit.getString(accountEditText);
        presenter.sendCaptcha(account);
    }

    @OnClick(R.id.next_button)
    public void doNext(View view) {
        switch (step)
        {
            case 0:
                String account = EditTextKit.getString(accountEditText);
                String captcha = EditTextKit.getString(captchaEditText);
                presenter.checkCaptcha(account,captcha);
                break;
            case 1:
                // The password is read now, but the account and captcha come from the caches
                // filled in goSetPasswordStep.
                Teacher teacher = new Teacher();
                teacher.account = accountCache;
                teacher.password = EditTextKit.getString(passwordEditText);
                // Posted sticky so that UserInitInfoActivity can still receive the event after it
                // starts and subscribes.
                EventBus.getDefault().postSticky(new UserInitInfoActivity.ParaEvent(teacher,captchaCache));
                open("user/initInfo");
                break;
        }
    }


    public void goSetPasswordStep()
    {
        step = 1;
        ((View)passwordEditText.getParent()).setVisibility(View.VISIBLE);
        ((View)accountEditText.getParent()).setVisibility(View.GONE);
        ((View)captchaEditText.getParent()).setVisibility(View.GONE);
        captchaButon.setVisibility(View.GONE);

        accountCache = EditTextKit.getString(accountEditText);
        captchaCache = EditTextKit.getString(captchaEditText);
    }



    /**
     * Disables and greys out the button while the send request is pending; resetCaptchaButton
     * restores the primary color and white text.
     */
    public void setCaptchaButtonSending(){
        captchaButon.setEnabled(false);
        captchaButon.getDelegate().setBackgroundColor(ResourceKit.getColor(this,R.color.inactive_color));
        ((TextView)captchaButon.getChildAt(0)).setTextColor(ResourceKit.getColor(this,R.color.primary_text));
        setCaptchaButtonLabel("正在发送");
    }

    public void resetCaptchaButton(){
        captchaButon.setEnabled(true);
        captchaButon.getDelegate().setBackgroundColor(ResourceKit.getColor(this,R.color.primary_color));
        ((TextView)captchaButon.getChildAt(0)).setTextColor(Color.WHITE);
        setCaptchaButtonLabel("获取验证码");
    }

    /**
     * The presenter calls this after a successful send. It moves focus and the keyboard to the
     * captcha field and starts the countdown, and the button stays disabled until onTimeout resets
     * it.
     */
    public void startCaptchaCount(){
        getAppContext().toastShort("验证码已发送");
        captchaEditText.requestFocus();
        UIKit.showSoftInput(this,captchaEditText);
        timeCounter.go();
    }

    private void setCaptchaButtonLabel(String s){
        // Guards against captchaButon having been nulled by unbind.
        if(captchaButon!=null) {
            ((TextView) captchaButon.getChildAt(0)).setText(s);
        }
    }

    /**
     * Updates the label through runOnUiThread, so the change runs on the UI thread whatever thread
     * TimeCounter calls from. The label shows TIME_COUNT_VALUE minus seconds; for example, seconds
     * = 15 shows 45.
     */
    @Override
    public void tick(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCaptchaButtonLabel(String.format("%d秒后重试", TIME_COUNT_VALUE - seconds));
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

    @Subscribe
    public void onEnterMain(OnEnterMainEvent event)
    {
        finish();
    }
}
