/*
 * Ranking row for one student; fastjson maps the student field to the key student_obj.
 */
package cn.ixtetia.otgame.bean.tmp;

import cn.ixtetia.otgame.bean.Student;

import com.alibaba.fastjson.annotation.JSONField;

public class CreditRankResult {

    @JSONField(name = "student_obj")
    public Student student;

    public int index;

    @JSONField(name = "count")
    public int count;
}
