/*
 * Gives the class teacher screen the teacher list of the class held by ClassService, returned as
 * the service gives it.
 */
package cn.ixtetia.otgame.ui.clz.teacher;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.ClassService;

import java.util.List;

/**
 * 班级老师一览
 */
public class ClassTeacherPresenter extends IPresenter<ClassTeacherActivity> {

    ClassService classService;

    public List<Teacher> getClassTeachers(){
        return classService.getTeachers();
    }
}
