/*
 * School record from the API; LoginResponse fills privileges from the nested array, and update
 * copies only name and city.
 */
package cn.ixtetia.otgame.bean;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

public class School {

    public int id;

    public String code;

    public String name;

    public String city;

    public Timestamp create_time;

    public String logo;

    public String vip_package_name;

    public Date vip_deadline;

    public int vip_class_max;

    public int class_count;

    public List<SchoolPrivilege> privileges;

    public void update(School school) {
        name = school.name;
        city = school.city;
    }
}
