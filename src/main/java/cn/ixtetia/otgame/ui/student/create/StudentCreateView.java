/*
 * Callbacks the presenter uses to report a finished creation or a random head.
 */
package cn.ixtetia.otgame.ui.student.create;

import cn.ixtetia.otgame.base.IView;

public interface StudentCreateView extends IView {

    void onCreateDone();

    void onRandomIcon(String iconUrl);

}
