/*
 * Serves the logged-in teacher's data to the activity. getUserCreateTime supplies the lower bound
 * for the month picker. loadMonthZanData requests one month's data by teacher id and passes its
 * zanData array to the activity's refreshZanData.
 */
package cn.ixtetia.otgame.ui.user.zan_record;

import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;

public class UserZanRecordPresenter extends IPresenter<UserZanRecordActivity> {

    LoginService loginService;

    public Timestamp getUserCreateTime() {
        return loginService.getLoginTeacher().create_time;
    }

    public void loadMonthZanData(int year, int month){
        Teacher teacher = loginService.getLoginTeacher();
        TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
        // The request is subscribed before startLoading runs. On success only the zanData array is
        // handed on, not the whole response object.
        ApiRun.run2(teacherApi.loadMonthZanData(teacher.id,year,month)).subscribe(new ApiSubscriber<JSONObject>(view) {
            @Override public void onApiSuccess(JSONObject data) {
                JSONArray zanData = data.getJSONArray("zanData");
                view.refreshZanData(zanData);
            }
        });
        view.startLoading();
    }
}
