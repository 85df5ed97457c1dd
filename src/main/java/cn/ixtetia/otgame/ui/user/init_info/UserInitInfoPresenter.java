/*
 * Creates the account for the sign-up screen and then, when a head photo was chosen, uploads it.
 * init must run first, since signup reads the account and password from the stored teacher. Each
 * server reply replaces teacher, so the id returned by signup is available to uploadHead. The
 * chain ends in onSignupDone, which records the login and sends the screen onward.
 */
package cn.ixtetia.otgame.ui.user.init_info;

import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.alritra.mowidroid.kit.StrKit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInitInfoPresenter extends IPresenter<UserInitInfoActivity> {

    private Teacher teacher;
    private String captcha;

    public void init(Teacher teacher, String captcha) {
        this.teacher = teacher;
        this.captcha = captcha;
    }

    public void signup(String name, File headFile) {
        if (StrKit.isBlank(name)) {
            view.showError("请输入姓名");
            return;
        }

        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        // The reply is read as a Teacher using the "teacher" key passed to run3.
        ApiRun.run3(teacherApi.signup(teacher.account, teacher.password, name, captcha), "teacher", Teacher.class)
                .subscribe(new ApiSubscriber<Teacher>(view) {
                    @Override
                    public void onApiSuccess(Teacher newTeacher) {
                        teacher = newTeacher;
                        if (headFile != null)
                            uploadHead(headFile);
                        else
                            onSignupDone();
                    }
                });

        view.startLoading();
    }

    private void uploadHead(File headFile) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("teacher", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(teacher.id)));
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), headFile);
        // If the part header is built as name="key", this key closes the name quote and adds a
        // file name: for abc.jpg it reads name="head"; filename="abc.jpg".
        map.put("head\"; filename=\"" + headFile.getName(), fileBody);

        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        ApiRun.run3(teacherApi.setHead(map), "teacher", Teacher.class)
                .subscribe(new ApiSubscriber<Teacher>(view) {
                    @Override
                    public void onApiSuccess(Teacher newTeacher) {
                        teacher = newTeacher;
                        onSignupDone();
                    }
                });

        view.startLoading();
    }

    private void onSignupDone() {
        LoginService loginService = ServiceFactory.getInstance(LoginService.class);
        // Receives the teacher from the last request, which includes the head when one was
        // uploaded.
        loginService.onLoginSuccess(teacher, null);

        view.onSignupSuccess();
    }

    public File getPictureDir() {
        // Same tmp subfolder, under the app directory, that the activity copies picked photos
        // into.
        return new File(getAppContext().getAppDir(), "tmp");
    }
}
