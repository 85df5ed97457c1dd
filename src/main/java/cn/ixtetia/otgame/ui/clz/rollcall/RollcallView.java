package cn.ixtetia.otgame.ui.clz.rollcall;

import cn.ixtetia.otgame.base.IView;

public interface RollcallView extends IView {
    /**
     * Called after the presenter has ticked the loaded roll's students.
     */
    void onLoadDone();

    /**
     * Called after the server has stored the roll.
     */
    void onRollcallDone();
}
