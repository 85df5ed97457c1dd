/*
 * Plain record of one school privilege: id, name and icon.
 */
package cn.ixtetia.otgame.bean;

public class SchoolPrivilege {
    public int id;

    public String name;

    public String icon;
}
