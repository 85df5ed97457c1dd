/*
 * Holds the signed-in teacher's session: the teacher, their school, their class list and an IP
 * string. Signing in and out also writes or removes stored app values and reports the profile to
 * Umeng analytics. The class list is one list object kept across loads. onLoadMyClasses and
 * onAddClass return that same object, so anyone holding it sees later changes.
 */
package cn.ixtetia.otgame.service;

import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.support.Service;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LoginService extends Service{

    private Teacher loginTeacher;
    private School mySchool;
    private List<Clz> myClasses;
    private String myIP;

    @Override
    public void reset() {
        this.loginTeacher = null;
        this.mySchool = null;
        // Unlike the other fields, the class list starts empty rather than null, so the class
        // methods can run before any load.
        this.myClasses = new ArrayList<>();
    }

    public String getMyIP() {
        return myIP;
    }

    public void setMyIP(String myIP) {
        this.myIP = myIP;
    }

    /**
     * 登陆成功回调 -- 更新本 loginTeacher 对象
     */
    public void onLoginSuccess(Teacher teacher, School school){
        this.loginTeacher = teacher;
        this.mySchool = school;
        // Stores the teacher id under LOGIN_USER; logout removes that key together with MAIN_PAGE.
        AppValue.setAsInt("LOGIN_USER", teacher.id);
        MobclickAgent.onProfileSignIn(teacher.account);
    }

    /**
     * 登出清空登录信息
     */
    public void logout() {
        this.loginTeacher = null;
        this.mySchool = null;
        AppValue.remove("LOGIN_USER");
        AppValue.remove("MAIN_PAGE");
        MobclickAgent.onProfileSignOff();
    }


    /// 教师信息操作
    public Teacher getLoginTeacher() {
        return loginTeacher;
    }

    public void updateTeacher(Teacher teacher) {
        this.loginTeacher = teacher;
    }

    // 班级信息操作

    /**
     * 登陆成功后获取我所有的班级
     */
    public List<Clz> onLoadMyClasses(List<Clz> classes) {
        // Clearing and refilling, rather than assigning the new list, keeps earlier holders of the
        // returned list in step.
        myClasses.clear();
        myClasses.addAll(classes);
        return this.myClasses;
    }


    /**
     * 我创建班级了，加到列表最前面
     */
    public List<Clz> onAddClass(Clz clz) {
        myClasses.add(0, clz);
        return this.myClasses;
    }

    /**
     * 我删除班级了
     */
    public void onRemoveClass(Clz clz) {
        // Removes only the first class with a matching id, then breaks so the loop does not go on
        // over the changed list.
        for (Clz c : myClasses) {
            if (c.id == clz.id) {
                myClasses.remove(c);
                break;
            }
        }
    }

    public void onUpdateClass(Clz clz) {
        for (Clz c : myClasses) {
            if (c.id == clz.id) {
                // Calls update on the matching entry instead of replacing it, so the list keeps
                // the same object; an unknown id is ignored.
                c.update(clz);
                break;
            }
        }
    }

    public List<Clz> getMyClasses() {
        return myClasses;
    }

    //  我加入的学校

    /**
     * 获取该教师所属学校
     */
    public School getMySchool() {
        return mySchool;
    }

    public void setMySchool(School mySchool) {
        this.mySchool = mySchool;
    }


    /**
     * 更新学校信息，保留原有权限
     */
    public void updateSchool(School school) {
        // Copies the privileges onto the incoming school before replacing the old one, so mySchool
        // must not be null here.
        school.privileges = mySchool.privileges;
        this.mySchool = school;
    }

}
