/*
 * Gives the SMS screen its rows by returning the class's students straight from ClassService.
 */
package cn.ixtetia.otgame.ui.student.code.sms;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.ClassService;

import java.util.List;

public class StudentCodeSmsPresenter extends IPresenter<StudentCodeSmsActivity> {
	ClassService classService;

	public List<Student> getStudents() {
		return classService.getStudents();
	}
}
