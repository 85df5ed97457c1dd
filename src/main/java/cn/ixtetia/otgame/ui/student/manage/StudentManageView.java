package cn.ixtetia.otgame.ui.student.manage;

import cn.ixtetia.otgame.base.IView;

/**
 * 管理学生View
 */
public interface StudentManageView extends IView {

    /**
     * 删除成功
     */
    void onDeleteDone();

    /**
     * 设置是否可以点击删除按钮
     */
    void setRemoveEnabled(boolean enabled);

}
