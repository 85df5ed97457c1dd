/*
 * Saves the teacher profile in up to two requests: update sends the name, and only when a head
 * file is given does uploadHead then post it as multipart form data. Either path ends in
 * onUpdateDone, which stores the returned Teacher in LoginService before telling the activity, so
 * getTeacher reflects the saved data afterwards. A blank name is rejected with an error before any
 * request is sent.
 */
package cn.ixtetia.otgame.ui.user.edit;

import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.alritra.mowidroid.kit.StrKit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserEditPresenter extends IPresenter<UserEditActivity> {

    LoginService loginService;

    public void update(String name, final File headFile) {
        if (StrKit.isBlank(name)) {
            view.showError("请输入姓名");
            return;
        }
        // The name update targets the logged-in teacher's id, while the upload uses the id taken
        // from the Teacher the server returns.
        int teacherId = loginService.getLoginTeacher().id;
        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        ApiRun.run3(teacherApi.update(teacherId, name), "teacher", Teacher.class)
                .subscribe(new ApiSubscriber<Teacher>(view) {
                    @Override
                    public void onApiSuccess(Teacher teacher) {
                        // The photo is sent only after the name update succeeds. If either request
                        // fails, the file is not deleted here, and the activity keeps it for
                        // another try.
                        if (headFile != null) {
                            uploadHead(teacher.id, headFile);
                        } else {
                            onUpdateDone(teacher);
                        }
                    }
                });
        view.startLoading();
    }

    private void uploadHead(int teacherId, final File headFile) {
        Map<String, RequestBody> map = new HashMap<>();
        // The teacher id is sent as a plain-text part named "teacher" alongside the image part.
        map.put("teacher", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(teacherId)));
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), headFile);
        // the part name carries the file name into the multipart Content-Disposition header
        map.put("head\"; filename=\"" + headFile.getName(), fileBody);
        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        ApiRun.run3(teacherApi.setHead(map), "teacher", Teacher.class)
                .subscribe(new ApiSubscriber<Teacher>(view) {
                    @Override
                    public void onApiSuccess(Teacher teacher) {
                        // The file is deleted only after a successful upload; the activity clears
                        // its own reference in onUpdateSuccess.
                        headFile.delete();
                        onUpdateDone(teacher);
                    }
                });
        view.startLoading();
    }

    private void onUpdateDone(Teacher teacher) {
        loginService.updateTeacher(teacher);
        view.onUpdateSuccess();
    }

    public Teacher getTeacher() {
        return loginService.getLoginTeacher();
    }

    public File getPictureDir() {
        // The activity copies picked photos into this folder and compresses them there before they
        // are uploaded.
        return new File(getAppContext().getAppDir(), "tmp");
    }
}
