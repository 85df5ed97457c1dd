/*
 * Sends a password change for the logged-in teacher's id through the teacher API. It reports
 * success to the view with onChangePasswordDone. Only the success path is handled in this class.
 */
package cn.ixtetia.otgame.ui.user.changepass;

import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.service.LoginService;

public class ChangePasswordPresenter extends IPresenter<ChangePasswordView> {

    LoginService loginService;

    public void changePassword(String oldpass, String password) {
        // This needs a logged-in teacher; a null result from getLoginTeacher would throw here
        // before any request is built.
        int teacherId = loginService.getLoginTeacher().id;
        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        ApiRun.run2(teacherApi.changePassword(teacherId, oldpass, password))
                .subscribe(new ApiSubscriber<Object>(view) {
                    @Override
                    public void onApiSuccess(Object o) {
                        view.onChangePasswordDone();
                    }
                });
        view.startLoading();
    }
}
