/*
 * Plain teacher record, parsed from the login response's teacher object.
 */
package cn.ixtetia.otgame.bean;

import java.sql.Timestamp;

public class Teacher {
    public int id;

    public String account;

    public String password;

    public String name;

    public Timestamp create_time;

    public String head_url;

}
