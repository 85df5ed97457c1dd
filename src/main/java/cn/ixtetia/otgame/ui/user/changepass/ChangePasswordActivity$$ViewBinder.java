/*
 * Puts the old and new password fields into the activity and sends taps on the OK button to
 * doSave. unbind nulls only the two field references; it does not remove the click listener set on
 * the button.
 */
package cn.ixtetia.otgame.ui.user.changepass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class ChangePasswordActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.user.changepass.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldpass_edittext, "field 'oldpassEditText'");
    target.oldpassEditText = finder.castView(view, R.id.oldpass_edittext, "field 'oldpassEditText'");
    view = finder.findRequiredView(source, R.id.password_edittext, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edittext, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doSave'");
    // The debouncing listener filters out rapid repeat taps, so a quick double tap triggers doSave
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.oldpassEditText = null;
    target.passwordEditText = null;
  }
}
