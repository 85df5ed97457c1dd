/*
 * Connects ClassCreateActivity to its layout. bind looks up the pager and the two tab groups in
 * source, stores them in the target's fields and sends clicks on either tab group to selectGroup;
 * unbind clears those fields.
 */
package cn.ixtetia.otgame.ui.clz.create;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class ClassCreateActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.create.ClassCreateActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so the layout must contain all three ids;
    // DebouncingOnClickListener ignores a click that arrives right after another.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.group_create, "field 'createGroup' and method 'selectGroup'");
    target.createGroup = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectGroup(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.group_join, "field 'joinGroup' and method 'selectGroup'");
    target.joinGroup = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectGroup(
          p0
        );
      }
    });
  }

  /**
   * The click listeners set in bind stay on the views; only the three field references are
   * released.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.createGroup = null;
    target.joinGroup = null;
  }
}
