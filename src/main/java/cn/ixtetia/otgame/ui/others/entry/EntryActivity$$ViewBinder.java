/*
 * Binds EntryActivity's pager and dot indicator into its fields. Taps on the login and signup
 * views are routed through debouncing listeners to the activity's login and signup methods. unbind
 * clears only the two fields, because the buttons are never stored in fields.
 */
package cn.ixtetia.otgame.ui.others.entry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class EntryActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.others.entry.EntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'pagerIndicator'");
    // The login and signup views are looked up only to attach click listeners, and no field keeps
    // them.
    view = finder.findRequiredView(source, R.id.login_entry, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signup_entry, "method 'signup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.pagerIndicator = null;
  }
}
