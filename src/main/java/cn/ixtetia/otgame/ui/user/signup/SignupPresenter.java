/*
 * Backs the signup screen's captcha flow. sendCaptcha checks the phone number format and requests
 * a signup captcha, and checkCaptcha submits the entered code. Each success calls back into
 * SignupActivity, either to start the countdown or to advance to the password step.
 */
package cn.ixtetia.otgame.ui.user.signup;

import cn.ixtetia.otgame.api.CaptchaApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.log.Logger;

import me.alritra.mowidroid.kit.StrKit;

public class SignupPresenter extends IPresenter<SignupActivity>
{
    public static final Logger logger = Logger.getLogger(SignupPresenter.class);

    public void sendCaptcha(String account)
    {
        // An invalid number only shows an error; no request is made and the button state is left
        // unchanged.
        if(!StrKit.isMobile(account))
        {
            view.showError("请输入正确的手机号码");
        }
        else {
            CaptchaApi captchaApi = ApiFactory.getApi(CaptchaApi.class);
            ApiRun.run2(captchaApi.send_signup(account)).subscribe(new ApiSubscriber(view) {
                @Override
                public void onApiSuccess(Object o) {
                    view.startCaptchaCount();
                }
                @Override
                public void onError(Throwable e) {
                    // After the default error handling runs, the button is re-enabled so the user
                    // can request a captcha again.
                    super.onError(e);
                    view.resetCaptchaButton();
                }
            });
            view.startLoading();
            view.setCaptchaButtonSending();
        }
    }

    public void checkCaptcha(String account, String captcha) {
        CaptchaApi captchaApi = ApiFactory.getApi(CaptchaApi.class);
        ApiRun.run2(captchaApi.check_signup(account, captcha)).subscribe(new ApiSubscriber(view) {
            @Override
            public void onApiSuccess(Object o) {
                view.goSetPasswordStep();
            }
        });
        view.startLoading();
    }
}
