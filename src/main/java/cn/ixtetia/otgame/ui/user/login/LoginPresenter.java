/*
 * Sends the entered credentials to TeacherApi.login. On a successful LoginResponse it hands the
 * teacher and school to loginService and then routes the view to main.
 */
package cn.ixtetia.otgame.ui.user.login;

import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.response.user.LoginResponse;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.service.LoginService;

public class LoginPresenter extends IPresenter<LoginActivity>{

    LoginService loginService;

    public void login(String account, String password)
    {
        TeacherApi teacherApi= ApiFactory.getApi(TeacherApi.class);
        ApiRun.run5(teacherApi.login(account,password), LoginResponse.class)
                .subscribe(new ApiSubscriber<LoginResponse>(view) {
                    @Override
                    public void onApiSuccess(LoginResponse response) {
                        loginService.onLoginSuccess(response.teacher,response.school);
                        view.open("main");
                    }
                });
        // The loading indicator is shown after the request is subscribed; errors are left to
        // ApiSubscriber, which is given the view.
        view.startLoading();
    }
}
