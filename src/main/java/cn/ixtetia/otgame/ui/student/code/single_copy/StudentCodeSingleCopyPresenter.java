/*
 * Supplies the single-copy screen's rows by passing straight through to ClassService for the
 * class's students.
 */
package cn.ixtetia.otgame.ui.student.code.single_copy;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.ClassService;

import java.util.List;

public class StudentCodeSingleCopyPresenter extends IPresenter<StudentCodeSingleCopyActivity> {
	ClassService classService;

	public List<Student> getStudents() {
		return classService.getStudents();
	}
}
