/*
 * Validates the password-reset screen's input and sends the two requests behind it: one asks the
 * server for a captcha by phone number, and one resets the password with that captcha. Each method
 * checks its input first and, when a check fails, shows an error instead of calling the server.
 * Results come back through ApiSubscriber callbacks that call the activity's update methods.
 */
package cn.ixtetia.otgame.ui.user.forgetpass;

import cn.ixtetia.otgame.api.CaptchaApi;
import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;

import me.alritra.mowidroid.kit.StrKit;

public class ForgetPasswordPresenter extends IPresenter<ForgetPasswordActivity> {

    public void sendCaptcha(String account) {
        if (!StrKit.isMobile(account)) {
            view.showError("请输入正确的手机号码");
            return;
        }

        CaptchaApi captchaApi = ApiFactory.getApi(CaptchaApi.class);

        // On success the countdown starts; on error the base handling runs first, then the button
        // is made clickable again.
        ApiRun.run2(captchaApi.send_resetPassword(account))
                .subscribe(new ApiSubscriber(view) {
                    @Override
                    public void onApiSuccess(Object result) {
                        view.startCaptchaCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.resetCaptchaButton();
                    }
                });

        view.startLoading();
        view.setCaptchaButtonSending();
    }

    public void resetPassword(String account, String password, String captcha) {
        // Checks run in order and stop at the first failure, so a blank captcha together with a
        // blank password shows only the captcha message.
        if (!StrKit.isMobile(account)) {
            view.showError("请输入正确的手机号码");
            return;
        }

        if (StrKit.isBlank(captcha)) {
            view.showError("请输入验证码");
            return;
        }

        if (StrKit.isBlank(password)) {
            view.showError("新密码不能为空");
            return;
        }

        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        ApiRun.run2(teacherApi.resetPassword(account, password, captcha))
                .subscribe(new ApiSubscriber(view) {
                    @Override
                    public void onApiSuccess(Object result) {
                        view.onResetPasswordSuccess();
                    }
                });

        view.startLoading();
    }

}
