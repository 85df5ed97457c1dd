/*
 * Tries an automatic login when the entry screen loads. If a teacher id is stored under
 * "LOGIN_USER", it calls the login API with that id. On success it records the returned teacher
 * and school through LoginService and opens the main screen.
 */
package cn.ixtetia.otgame.ui.others.entry;

import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.response.user.LoginResponse;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.service.LoginService;

public class EntryPresenter extends IPresenter<EntryActivity> {

    LoginService loginService;

    public void tryLogin() {
        Integer teacherId = AppValue.getAsInt("LOGIN_USER");
        // With no stored id nothing is sent, and the entry screen stays for a manual login or
        // signup.
        if (null != teacherId) {
            TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
            ApiRun.run5(teacherApi.login2(teacherId), LoginResponse.class)
                    .subscribe(new ApiSubscriber<LoginResponse>(view) {
                        @Override
                        public void onApiSuccess(LoginResponse result) {
                            loginService.onLoginSuccess(result.teacher, result.school);
                            view.open("main");
                        }
                    });
            // The loading indicator starts only when a request has actually been sent.
            view.startLoading();
        }
    }
}
