/*
 * Tracks which students are picked for batch removal and sends delete requests through StudentApi.
 * prepareSelect creates a fresh set, and toggleStudentSelected flips membership and enables the
 * remove button only while the set is non-empty. removeStudents and removeStudent call the server
 * and, on success, tell ClassService about each removed student and then call onDeleteDone. The
 * student list itself is read from ClassService.
 */
package cn.ixtetia.otgame.ui.student.manage;

import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.ClassService;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.alritra.mowidroid.kit.StrKit;

/**
 * 管理学生界面Presenter
 */
public class StudentManagePresenter extends IPresenter<StudentManageView> {

    ClassService classService;

    /** 批量删除时，选择住的要删除的学员 */
    private Set<Student> selectedStudents;

    /****************** 增删改查 ******************/

    /**
     * 批量删除已选择的学员
     */
    public void removeStudents() {
        // 准备id串
        List<Integer> idList = new ArrayList<>();
        for (Student student : selectedStudents) {
            idList.add(student.id);
        }
        // Ids are joined with commas, e.g. picks with ids 3 and 7 give "3,7" or "7,3", since a
        // HashSet has no fixed order.
        String ids = StrKit.combine(idList, ","); // id以英文逗号隔开

        StudentApi studentApi = ApiFactory.getApi(StudentApi.class);
        ApiRun.run2(studentApi.multiDelete(ids))
                .subscribe(new ApiSubscriber<JSONObject>(view) {
                    @Override
                    public void onApiSuccess(JSONObject json) {
                        // 更新数据
                        for (Student student : selectedStudents) {
                            // The set is read again in the callback, so it must still hold the
                            // removed students when the response arrives.
                            classService.onRemoveStudent(student);
                        }
                        view.onDeleteDone();
                    }
                });

        view.startLoading();
    }

    /**
     * 删除一个学员
     *
     * @param student 要删除的学员
     */
    public void removeStudent(final Student student) {

        // A null student throws here, before any request is sent.
        int id = student.id;

        StudentApi studentApi = ApiFactory.getApi(StudentApi.class);
        ApiRun.run2(studentApi.delete(id))
                .subscribe(new ApiSubscriber<JSONObject>(view) {
                    @Override
                    public void onApiSuccess(JSONObject json) {
                        // 更新数据
                        classService.onRemoveStudent(student);
                        view.onDeleteDone();
                    }
                });

        view.startLoading();
    }

    /**
     * 获取所有学员信息 <br/>
     *
     * @return 学员列表
     */
    public List<Student> getStudents() {
        return classService.getStudents();
    }

    /****************** 学员勾选相关 ******************/

    /**
     * 初始化选择列表
     */
    public void prepareSelect() {
        selectedStudents = new HashSet<>();
        view.setRemoveEnabled(false);
    }

    /**
     * 学员选中状态翻转
     */
    public void toggleStudentSelected(Student student) {
        // Membership uses Student's equals and hashCode. For example, picking one student enables
        // removal, and picking it again empties the set and disables removal.
        if (selectedStudents.contains(student)) {
            selectedStudents.remove(student);
        } else {
            selectedStudents.add(student);
        }
        view.setRemoveEnabled(selectedStudents.size() > 0);
    }

    public boolean isStudentSelected(Student student) {
        return selectedStudents.contains(student);
    }

    public int countSelectedStudents() {
        // Returns 0 before prepareSelect has ever run, while the set is still null.
        return selectedStudents == null ? 0 : selectedStudents.size();
    }
}
