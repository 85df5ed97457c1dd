/*
 * Loads the data the main screen shows. The logged-in teacher's classes are kept in LoginService,
 * the zan counts go straight to the view, and head icon colors go to MetaService. It also uploads
 * a school logo as multipart form data and updates the cached school's logo. The selected main
 * page is stored in AppValue under "MAIN_PAGE". loginService and metaService are assigned outside
 * this class and must be set before any call.
 */
package cn.ixtetia.otgame.ui.main;

import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.MetaApi;
import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.response.clz.ListByTeacherResponse;
import cn.ixtetia.otgame.api.response.meta.GetHeadIconColorsResponse;
import cn.ixtetia.otgame.api.response.teacher.LoadMainZanDataResponse;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.MetaService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainPresenter extends IPresenter<MainView> {

    LoginService loginService;
    MetaService metaService;

    /**
     * Starts three independent requests whose responses can arrive in any order.
     */
    public void reloadData() {
        loadClassList();
        loadZanData();
        loadMeta();
    }

    public void loadClassList() {
        Teacher teacher = loginService.getLoginTeacher();
        ClassApi classApi = ApiFactory.getApi(ClassApi.class);
        // Only this request passes the view to its subscriber and starts the loading indicator;
        // the zan data and meta requests load quietly.
        ApiRun.run5(classApi.listByTeacher(teacher.id), ListByTeacherResponse.class).subscribe(new ApiSubscriber<ListByTeacherResponse>(view) {

            @Override
            public void onApiSuccess(ListByTeacherResponse response) {
                // The classes are cached in LoginService first, so getClassList already returns
                // the new list when the view refreshes.
                loginService.onLoadMyClasses(response.classes);
                view.refreshClassList();
            }
        });
        view.startLoading();
    }

    public void loadZanData() {
        Teacher teacher = loginService.getLoginTeacher();
        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        ApiRun.run5(teacherApi.loadMainZanData(teacher.id), LoadMainZanDataResponse.class).subscribe(new ApiSubscriber<LoadMainZanDataResponse>() {

            @Override
            public void onApiSuccess(LoadMainZanDataResponse response) {
                view.refreshZanData(response.todayCount, response.totalCount);
            }
        });
    }

    public void setSchoolLogo(File logoFile) {
        // Requires a school in LoginService; getMySchool is read again on success to update its
        // logo.
        int schoolId = loginService.getMySchool().id;
        Map<String, RequestBody> map = new HashMap<>();
        // The school id travels as a plain-text part next to the image part.
        map.put("school", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(schoolId)));
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), logoFile);
        // the part name carries the filename into the multipart header
        map.put("image\"; filename=\"" + logoFile.getName(), fileBody);
        SchoolApi schoolApi = ApiFactory.getApi(SchoolApi.class);
        ApiRun.run3(schoolApi.setLogo(map), "school", School.class).subscribe(new ApiSubscriber<School>(view) {

            @Override
            public void onApiSuccess(School school) {
                // The local file is deleted only after a successful upload; on failure it remains.
                logoFile.delete();
                // Only the logo field of the cached school is copied from the returned School.
                loginService.getMySchool().logo = school.logo;
                view.onSetSchoolLogo();
            }
        });
        view.startLoading();
    }

    public List<Clz> getClassList() {
        return loginService.getMyClasses();
    }

    public Teacher getTeacher() {
        return loginService.getLoginTeacher();
    }

    public School getSchool() {
        return loginService.getMySchool();
    }

    private void loadMeta() {
        MetaApi metaApi = ApiFactory.getApi(MetaApi.class);
        ApiRun.run5(metaApi.getHeadIconColors(), GetHeadIconColorsResponse.class).subscribe(new ApiSubscriber<GetHeadIconColorsResponse>() {

            @Override
            public void onApiSuccess(GetHeadIconColorsResponse response) {
                metaService.setStudentHeadBgColors(response.colors);
            }
        });
    }

    public void saveMainPageSelection(int page) {
        AppValue.setAsInt("MAIN_PAGE", page);
    }

    public int getMainPageSelection() {
        Integer page = AppValue.getAsInt("MAIN_PAGE");
        // An unset value means page 0, so the teacher page is the default on first launch.
        return page == null ? 0 : page;
    }
}
