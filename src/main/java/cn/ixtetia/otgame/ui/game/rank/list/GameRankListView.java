/*
 * Receives the end of a ranking load, with the class's rank_max as its argument.
 */
package cn.ixtetia.otgame.ui.game.rank.list;

import cn.ixtetia.otgame.base.IView;

public interface GameRankListView extends IView {
    void onLoadRankDone(int size);
}
