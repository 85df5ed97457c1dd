/*
 * Holds three lists of strings: credit icons, student head icons and student head background
 * colours, each read and written through plain accessors. reset sets all three to null. Because
 * the base constructor calls reset, that is also their state right after construction, so readers
 * must handle null until the setters run.
 */
package cn.ixtetia.otgame.service;

import cn.ixtetia.otgame.service.support.Service;

import java.util.List;

public class MetaService extends Service {

    private List<String> creditIcons;
    private List<String> studentHeadIcons;
    private List<String> studentHeadBgColors;

    @Override
    public void reset() {
        creditIcons = null;
        studentHeadIcons = null;
        studentHeadBgColors = null;
    }

    public List<String> getStudentHeadIcons() {
        return studentHeadIcons;
    }

    public void setStudentHeadIcons(List<String> studentHeadIcons) {
        this.studentHeadIcons = studentHeadIcons;
    }

    public List<String> getStudentHeadBgColors() {
        return studentHeadBgColors;
    }

    public void setStudentHeadBgColors(List<String> studentHeadBgColors) {
        this.studentHeadBgColors = studentHeadBgColors;
    }

    public List<String> getCreditIcons() {
        return creditIcons;
    }

    public void setCreditIcons(List<String> creditIcons) {
        this.creditIcons = creditIcons;
    }

}
