/*
 * Callbacks the presenter uses to show a category and report a finished update.
 */
package cn.ixtetia.otgame.ui.clz.edit;

import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.ClassCategory;

public interface ClassEditView extends IView {

  void onSelectCategory(ClassCategory category);

  void onUpdateDone();
}
