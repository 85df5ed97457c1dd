/*
 * Roll record; the JSON key class maps to classId through JSONField.
 */
package cn.ixtetia.otgame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.sql.Timestamp;

public class Roll {

    public int id;

    @JSONField(name = "class")
    public int classId;

    public Timestamp create_time;
}
