/*
 * Binds the activity's ranking list and condition strip to their layout views, failing with the
 * quoted field description if either view is missing. Unbind clears both references.
 */
package cn.ixtetia.otgame.ui.game.rank.list;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class GameRankListActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.game.rank.list.GameRankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_list, "field 'rankList'");
    target.rankList = finder.castView(view, R.id.rank_list, "field 'rankList'");
    view = finder.findRequiredView(source, R.id.tpl_list, "field 'rankConditionView'");
    target.rankConditionView = finder.castView(view, R.id.tpl_list, "field 'rankConditionView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these lets the views be released once the activity is unbound.
    target.rankList = null;
    target.rankConditionView = null;
  }
}
