/*
 * Holds the class that is currently open: its record, its credit templates, its students and its
 * teachers. Event methods change those lists in place, so anyone holding a list from a getter sees
 * each change. The lists come from the setters and must be set before any event method runs. reset
 * clears the class, the templates and the students.
 */
package cn.ixtetia.otgame.service;

import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.support.Service;

import java.util.List;
import java.util.Map;

public class ClassService extends Service {

    private Clz clz;
    private List<CreditTpl> creditTpls;
    private List<Student> students;
    private List<Teacher> teachers;

    @Override
    public void reset() {
        this.clz = null;
        this.creditTpls = null;
        this.students = null;
    }

    /**
     * Event - 某学生加入本班
     */
    public void onAddStudent(Student student) {
        students.add(student);
    }

    /**
     * Event - 移除本班某学生
     */
    public void onRemoveStudent(Student student) {
        students.remove(student);
    }

    /**
     * Event - 某个学科模板被排除或取消排除（取消时按 id 顺序插回）
     */
    public void onSetCreditTplExclude(CreditTpl creditTpl) {
        // Excluding removes the first entry with the same id, and an unknown id changes nothing.
        // The break stops the for-each right after the removal, so the iterator never moves on
        // over the changed list.
        if (creditTpl.exclude) {
            for (CreditTpl c : creditTpls) {
                if (c.id == creditTpl.id) {
                    creditTpls.remove(c);
                    break;
                }
            }
        } else {
            // Re-including keeps the list in id order. With ids 1, 3, 7 and id 5 coming back, pos
            // becomes 2, so 5 goes in before 7. An id larger than every entry is appended, and an
            // id already present returns early.
            int pos = -1;
            for (int i = 0; i < creditTpls.size(); i++) {
                CreditTpl c = creditTpls.get(i);
                if (c.id == creditTpl.id) {
                    return;
                } else if (c.id > creditTpl.id) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                creditTpls.add(pos, creditTpl);
            } else {
                creditTpls.add(creditTpl);
            }
        }
    }

    /**
     * Event - 添加学科模板
     */
    public void onAddCreditTpl(CreditTpl creditTpl) {
        // Appends at the end without the id ordering that onSetCreditTplExclude keeps.
        creditTpls.add(creditTpl);
    }


    /**
     * 更新学生总积分
     */
    public void updateStudentCredit(Map<Integer, Integer> map) {
        for (Student student : students) {
            // Each student's total comes from the map, which is keyed by student id.
            student.value_sum = map.get(student.id);
        }
    }

    /// Getter & Setter
    public Clz getClz() {
        return clz;
    }

    public void setClz(Clz clz) {
        this.clz = clz;
    }

    public void setCreditTpls(List<CreditTpl> creditTpls) {
        this.creditTpls = creditTpls;
    }

    public List<CreditTpl> getCreditTpls() {
        return creditTpls;
    }

    public List<Student> getStudents() {
        return students;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }
}
