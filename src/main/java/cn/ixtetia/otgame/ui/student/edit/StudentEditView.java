package cn.ixtetia.otgame.ui.student.edit;

import cn.ixtetia.otgame.base.IView;

/**
 * 学生编辑View
 */
public interface StudentEditView extends IView {

    /** 修改学员信息完毕 */
    void onUpdateDone();

}
