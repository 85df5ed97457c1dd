/*
 * Loads a class's home data from the server into ClassService and sends credit rewards for
 * selected students. The getters only read what initClass's success callback stored, so they
 * return fresh data only after that call succeeds. On success the view is told through
 * onInitClassDone. rewardCredit posts one request for several students, then raises their totals
 * in memory and passes the same list and template to onRewardSuccess.
 */
package cn.ixtetia.otgame.ui.clz.home;

import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditReward;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.util.JSON2Bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ClassHomePresenter extends IPresenter<ClassHomeView> {

    /**
     * Holds the current class, its credit templates, students and teachers; initClass writes them
     * and the getters below read them back.
     */
    ClassService classService;

    public void initClass(int classId) {
        ClassApi classApi = ApiFactory.getApi(ClassApi.class);
        ApiRun.run2(classApi.getClassHomeInfo(classId))
                .subscribe(new ApiSubscriber<JSONObject>(view) {
                    @Override
                    public void onApiSuccess(JSONObject data) {
                        //进入课堂成功
                        //解析课堂
                        JSONObject classJsonObject = data.getJSONObject("class");
                        // All four sections are parsed and stored before onInitClassDone is
                        // called, so the view can read any of them through the getters from inside
                        // that callback.
                        Clz clz = JSON2Bean.parseObject(classJsonObject, Clz.class);
                        classService.setClz(clz);

                        //解析学分模板
                        JSONArray creditTplsJsonArray = data.getJSONArray("creditTpls");
                        List<CreditTpl> creditTpls = JSON2Bean.parseArray(creditTplsJsonArray, CreditTpl.class);
                        classService.setCreditTpls(creditTpls);

                        //解析学生
                        JSONArray studentsJsonArray = data.getJSONArray("students");
                        List<Student> studentList = JSON2Bean.parseArray(studentsJsonArray, Student.class);
                        classService.setStudents(studentList);

                        //解析老师
                        JSONArray teachersJsonArray = data.getJSONArray("teachers");
                        List<Teacher> teacherList = JSON2Bean.parseArray(teachersJsonArray, Teacher.class);
                        classService.setTeachers(teacherList);

                        //初始化页面完成
                        ClassHomePresenter.this.view.onInitClassDone();
                    }
                });
        view.startLoading();
    }

    /**
     * Sends one multiReward request with all student ids joined by commas, plus the template id.
     * Expects at least one student, because the trailing comma is removed by dropping the last
     * character: ids 3 and 7 build "3,7," and become "3,7".
     */
    public void rewardCredit(final List<Student> students, final CreditTpl creditTpl) {
        String studentsStr = "";
        for (Student student : students) {
            studentsStr += student.id + ",";
        }
        studentsStr = studentsStr.substring(0, studentsStr.length() - 1);

        int tplId = creditTpl.id;

        CreditApi creditApi = ApiFactory.getApi(CreditApi.class);
        ApiRun.run4(creditApi.multiReward(studentsStr, tplId), "creditRewards", CreditReward.class).subscribe(new ApiSubscriber<List<CreditReward>>() {
            @Override
            public void onApiSuccess(List<CreditReward> creditRewards) {
                //学分更新成功，更新学生的分数
                for (Student student : students) {
                    // Totals are raised in memory by the template's value instead of being
                    // reloaded, so a student at 10 given a template worth 2 shows 12. These are
                    // the same Student objects the caller passed, so any list that holds them sees
                    // the change.
                    student.value_sum += creditTpl.value;
                }
                //学分更新成功，同样的数据更新UI
                ClassHomePresenter.this.view.onRewardSuccess(students, creditTpl);
            }
        });
    }

    public Clz getClz() {
        return classService.getClz();
    }

    public List<Student> getStudents() {
        return classService.getStudents();
    }

    public List<CreditTpl> getCreditTpls() {
        return classService.getCreditTpls();
    }

}
