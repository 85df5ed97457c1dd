/*
 * Callbacks the presenter uses after loading, refreshing and saving credit templates.
 */
package cn.ixtetia.otgame.ui.game.credit.choosetpl;

import cn.ixtetia.otgame.base.IView;

public interface CreditChooseTplView extends IView {
    void onAdjustCreditTplsDone();

    void onCreditTplsLoad();

    void refreshCreditTpls();
}
