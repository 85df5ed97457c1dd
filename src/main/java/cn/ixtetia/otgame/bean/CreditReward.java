/*
 * Record of one credit reward; JSONField maps the JSON keys tpl and student to the id fields.
 */
package cn.ixtetia.otgame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.sql.Timestamp;

public class CreditReward {
    public int id;

    @JSONField(name = "tpl")
    public int tplId;

    @JSONField(name = "student")
    public int studentId;

    public Timestamp create_time;
}
