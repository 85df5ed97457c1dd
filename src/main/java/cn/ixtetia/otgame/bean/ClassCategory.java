/*
 * Plain record of a class category with id, name and icon.
 */
package cn.ixtetia.otgame.bean;

public class ClassCategory {

    public int id;

    public String name;

    public String icon;
}
