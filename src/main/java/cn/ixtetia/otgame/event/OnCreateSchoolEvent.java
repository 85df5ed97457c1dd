/*
 * Event object that carries one School, given at construction.
 */
package cn.ixtetia.otgame.event;

import cn.ixtetia.otgame.bean.School;

public class OnCreateSchoolEvent {

    public School school;

    public OnCreateSchoolEvent(School school) {
        this.school = school;
    }
}
