/*
 * Callback the presenter uses once the icon list has been stored.
 */
package cn.ixtetia.otgame.ui.student.select_head;

import cn.ixtetia.otgame.base.IView;

public interface StudentSelectHeadView extends IView {

    void onLoadIcons();
}
