/*
 * Connects GameRankSettingActivity's two @Bind fields and its @OnClick handler to views found in
 * the source. bind fills rankMaxTextView and totalTextView and routes taps on the rank_max_entry
 * row to showSetting. unbind clears the two fields again, so the activity can only use them
 * between the two calls.
 */
package cn.ixtetia.otgame.ui.game.rank.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class GameRankSettingActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.game.rank.setting.GameRankSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these three ids cannot be bound.
    view = finder.findRequiredView(source, R.id.rank_max_textview, "field 'rankMaxTextView'");
    target.rankMaxTextView = finder.castView(view, R.id.rank_max_textview, "field 'rankMaxTextView'");
    view = finder.findRequiredView(source, R.id.total_textview, "field 'totalTextView'");
    target.totalTextView = finder.castView(view, R.id.total_textview, "field 'totalTextView'");
    view = finder.findRequiredView(source, R.id.rank_max_entry, "method 'showSetting'");
    // DebouncingOnClickListener ignores further debounced clicks until the current one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSetting(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the row.
    target.rankMaxTextView = null;
    target.totalTextView = null;
  }
}
