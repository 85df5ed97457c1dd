/*
 * Told by its presenter when the class category list is ready.
 */
package cn.ixtetia.otgame.ui.clz.select_category;

import cn.ixtetia.otgame.base.IView;

public interface ClassSelectCategoryView extends IView{
    void onLoadCategories();
}
