/*
 * Loads one school's classes and teachers in a single API call and keeps them for teacher lookups.
 * On success it stores both lists, updates the school's class_count and passes the lists to the
 * view. findTeacher reads teacherMap or scans teachers, so it needs a completed load first.
 */
package cn.ixtetia.otgame.ui.school.clz_and_teacher;

import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.util.JSON2Bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolCTListPresenter extends IPresenter<SchoolCTListActivity> {

    LoginService loginService;

    private Map<Integer, Teacher> teacherMap = new HashMap<>();
    private List<Clz> classes;
    private List<Teacher> teachers;

    public void loadClassAndTeacher() {
        int school_id = loginService.getMySchool().id;
        SchoolApi schoolApi = ApiFactory.getApi(SchoolApi.class);
        ApiRun.run2(schoolApi.listClassAndTeacher(school_id))
            .subscribe(new ApiSubscriber<JSONObject>(view) {
                @Override
                public void onApiSuccess(JSONObject json) {
                    classes = JSON2Bean.parseArray(json.getJSONArray("classes"), Clz.class);
                    teachers = JSON2Bean.parseArray(json.getJSONArray("teachers"), Teacher.class);
                    // Writes the count back onto the school object that loginService returns; for
                    // example, 5 parsed classes set class_count to 5.
                    loginService.getMySchool().class_count = classes.size();
                    view.onDataLoaded(classes, teachers);
                }
            });
        // Runs right after subscribing, so the indicator is shown while the request is pending.
        view.startLoading();
    }

    // Looks up a teacher by id, caching the lookup result
    public Teacher findTeacher(int id) {
        Teacher teacher = teacherMap.get(id);
        if(teacher == null) {
            for (Teacher t : teachers) {
                if(t.id == id) {
                    teacher = t;
                    break;
                }
            }
            // A null result is stored too, but a stored null reads as a miss, so an id with no
            // teacher is scanned on every call. A found id, such as 7, is scanned once and then
            // read from the map.
            teacherMap.put(id, teacher);
        }
        return teacher;
    }

}
