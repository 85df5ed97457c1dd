/*
 * One entry of a roll; the JSON keys roll and student map to the id fields through JSONField.
 */
package cn.ixtetia.otgame.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.sql.Timestamp;

public class RollItem {

    @JSONField(name = "roll")
    public int rollId;

    @JSONField(name = "student")
    public int studentId;

    public int credit_reward;

    public Timestamp create_time;
}
