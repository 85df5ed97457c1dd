/*
 * Plain record of a class as returned by the API; update copies only name and category from
 * another instance, leaving other fields untouched.
 */
package cn.ixtetia.otgame.bean;

import java.sql.Timestamp;

public class Clz {

    public int id;

    public String code;

    public String name;

    public Timestamp create_time;

    public int category;

    public String category_icon;

    public int creator;

    public School school_obj;

    public boolean rank_on;

    public int rank_max;

    public void update(Clz clz) {
        name = clz.name;
        category = clz.category;
    }
}
