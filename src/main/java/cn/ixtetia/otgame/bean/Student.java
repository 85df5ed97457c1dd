/*
 * Student record; the JSON key class maps to clz. update copies only name and gender, and isBoy
 * treats gender 0 as a boy and any other value as not.
 */
package cn.ixtetia.otgame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.sql.Timestamp;

public class Student {

    public int id;

    @JSONField(name = "class")
    public int clz;

    public int credit_count;

    public int value_sum;

    public int gender;

    public String name;

    public String code;

    public Timestamp create_time;

    public String head_icon;


    public void update(Student student) {
        name = student.name;
        gender = student.gender;
    }

    public boolean isBoy() {
        return gender == 0;
    }

}
