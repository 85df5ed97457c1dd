/*
 * Credit template record; JSONField renames the JSON keys class and type, and the latter is read
 * into the boolean isBad.
 */
package cn.ixtetia.otgame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.sql.Timestamp;

public class CreditTpl {

    public int id;

    @JSONField(name = "class")
    public int classId;

    public String name;

    public String icon;

    public int value;

    public boolean exclude;

    @JSONField(name = "type")
    public boolean isBad;

    public Timestamp create_time;
}
