/*
 * Empty presenter for the entry screen, whose buttons only navigate.
 */
package cn.ixtetia.otgame.ui.student.code.entry;

import cn.ixtetia.otgame.base.IPresenter;

public class StudentCodeEntryPresenter extends IPresenter<StudentCodeEntryActivity> {
}
