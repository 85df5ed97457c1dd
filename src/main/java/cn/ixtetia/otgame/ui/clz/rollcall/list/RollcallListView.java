/*
 * Callback a roll call list screen gets once its rolls are loaded.
 */
package cn.ixtetia.otgame.ui.clz.rollcall.list;

import cn.ixtetia.otgame.base.IView;

public interface RollcallListView extends IView{
    void onLoadDone();
}
