/*
 * Callbacks the class creation screen gives its presenter: a chosen category, which may be null,
 * and a finished create or join.
 */
package cn.ixtetia.otgame.ui.clz.create;

import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.bean.Clz;

public interface ClassCreateView extends IView {
    public void onSelectCategory(ClassCategory category);

    public void onCreateDone(Clz clz);
}
