/*
 * Callback the rank setting presenter calls after the class's maximum rank is saved.
 */
package cn.ixtetia.otgame.ui.game.rank.setting;

import cn.ixtetia.otgame.base.IView;

public interface GameRankSettingView extends IView {

    void onUpdateRankMax();

}
