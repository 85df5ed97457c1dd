/*
 * Wires LoginActivity's layout to its fields and click handlers. bind looks up each view in source
 * by resource id and casts it into the matching field. It then attaches debounced listeners that
 * forward clicks to forgetPasswordEntry and doLogin, and unbind clears the three view fields. bind
 * needs the layout to contain every id, because findRequiredView fails with the quoted description
 * when one is absent.
 */
package cn.ixtetia.otgame.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account_edittext, "field 'accountEditText'");
        target.accountEditText = finder.castView(view, R.id.account_edittext, "field 'accountEditText'");
        view = finder.findRequiredView(source, R.id.password_edittext, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(view, R.id.password_edittext, "field 'passwordEditText'");
        // This view is both a field and a click target, so its listener is set before view is
        // reassigned to the login button.
        view = finder.findRequiredView(source, R.id.forget_password_entry, "field 'forgetPasswordEntry' and method 'forgetPasswordEntry'");
        target.forgetPasswordEntry = finder.castView(view, R.id.forget_password_entry, "field 'forgetPasswordEntry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.forgetPasswordEntry(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.login_button, "method 'doLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.doLogin(p0);
          }
        });
    }

    @Override public void unbind(T target) {
        target.accountEditText = null;
        target.passwordEditText = null;
        target.forgetPasswordEntry = null;
    }
}
