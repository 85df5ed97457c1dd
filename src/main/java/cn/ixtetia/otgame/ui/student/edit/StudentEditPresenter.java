/*
 * Holds the student being edited and submits changes to it. updateStudent validates the name and
 * gender, sends them with the student's id to StudentApi.update, and on success merges the
 * server's returned student into the held object before calling onUpdateDone.
 */
package cn.ixtetia.otgame.ui.student.edit;

import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Student;

/**
 * 学生编辑Presenter
 */
public class StudentEditPresenter extends IPresenter<StudentEditView> {

    private Student student;

    /** 设置需要编辑的学生（通过ParaEvent传递） */
    public void setStudent(Student student) {
        this.student = student;
    }

    /**
     * 提交修改，并回调{@link StudentEditView#onUpdateDone()}
     */
    public void updateStudent(String name, Integer gender) {

        // The checks run in order, so an empty name is reported before a missing gender; either
        // one stops the request.
        if (name == null || name.length() == 0) {
            view.showError("请输入学员姓名");
            return;
        }

        if (gender == null) {
            view.showError("请选择学员性别");
            return;
        }

        final Student student = this.student;

        StudentApi studentApi = ApiFactory.getApi(StudentApi.class);
        ApiRun.run3(studentApi.update(student.id, name, gender), "student", Student.class)
                .subscribe(new ApiSubscriber<Student>(view) {
                    // The result goes to update on the held student rather than replacing the
                    // reference, so holders of that same instance, such as the manage list that
                    // posted it, keep one object.
                    @Override
                    public void onApiSuccess(Student student) {
                        // 修改成功后再将结果更新到当前学员
                        StudentEditPresenter.this.student.update(student);
                        view.onUpdateDone();
                    }
                });

        view.startLoading();
    }

    public Student getStudent() {
        return student;
    }
}
