/*
 * Plain fields for an app version record: code, name, url and note.
 */
package cn.ixtetia.otgame.bean;

public class AppVersion {
    public int code;

    public String name;

    public String url;

    public String note;
}
