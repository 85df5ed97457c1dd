/*
 * Routes taps on four rows of MoreActivity's layout, the password, guide, version and logout
 * entries, to the matching handlers. MoreActivity has no bound fields, so bind only sets listeners
 * and unbind has nothing to clear.
 */
package cn.ixtetia.otgame.ui.others.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class MoreActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.others.more.MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks any of these ids, findRequiredView fails during bind, and no listener
    // after that point is set.
    view = finder.findRequiredView(source, R.id.change_password_entry, "method 'goChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChangePassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guide_entry, "method 'goGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGuide(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_entry, "method 'checkVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_button, "method 'doLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogout(p0);
      }
    });
  }

  /**
   * Empty because bind stores nothing on the target; the listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
  }
}
