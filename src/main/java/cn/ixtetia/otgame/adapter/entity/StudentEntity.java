/*
 * Wraps a Student as a multi-item entry so a multi-type adapter can show it under an item type.
 */
package cn.ixtetia.otgame.adapter.entity;

import cn.ixtetia.otgame.bean.Student;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class StudentEntity extends MultiItemEntity {

    private Student student;

    public StudentEntity(Student student) {
        this.student = student;
    }

    public Student getStudent() {
        return student;
    }

    /**
     * Wraps each student in order with the same item type. An empty list gives an empty result,
     * and a null list throws in the for-each.
     */
    public static List<StudentEntity> pack(List<Student> students, int type) {
        List<StudentEntity> ses = new ArrayList<>();
        for (Student student : students) {
            StudentEntity se = new StudentEntity(student);
            se.setItemType(type);
            ses.add(se);
        }
        return ses;
    }
}
