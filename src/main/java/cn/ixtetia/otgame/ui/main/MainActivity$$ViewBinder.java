/*
 * Binds MainActivity's @Bind fields to views found by id in the source. It wires the three
 * @OnClick methods through debouncing click listeners, and unbind clears only the fields.
 */
package cn.ixtetia.otgame.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The switch button is stored as a field and also given a click handler, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton' and method 'switchPanel'");
    target.switchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPanel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_entry, "method 'goMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_entry, "method 'goMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMore(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind stay on their views; only the activity's references are
    // dropped.
    target.cardView = null;
    target.toolbar = null;
    target.viewPager = null;
    target.switchButton = null;
  }
}
