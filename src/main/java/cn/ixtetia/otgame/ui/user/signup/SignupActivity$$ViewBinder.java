/*
 * Connects SignupActivity's layout to its fields and click handlers. bind finds each view by id in
 * source and casts it into its field, then gives the captcha and next buttons debounced listeners
 * that call sendCaptcha and doNext. findRequiredView fails with the quoted description if an id is
 * missing from the layout. unbind nulls the four view fields, which is why the activity's label
 * setter checks captchaButon for null.
 */
package cn.ixtetia.otgame.ui.user.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account_edittext, "field 'accountEditText'");
        target.accountEditText = finder.castView(view, R.id.account_edittext, "field 'accountEditText'");
        view = finder.findRequiredView(source, R.id.captcha_edittext, "field 'captchaEditText'");
        target.captchaEditText = finder.castView(view, R.id.captcha_edittext, "field 'captchaEditText'");
        view = finder.findRequiredView(source, R.id.password_edittext, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(view, R.id.password_edittext, "field 'passwordEditText'");
        // The captcha button is both a field and a click target, so its listener is attached
        // before view is reused for the next button.
        view = finder.findRequiredView(source, R.id.captcha_button, "field 'captchaButon' and method 'sendCaptcha'");
        target.captchaButon = finder.castView(view, R.id.captcha_button, "field 'captchaButon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.sendCaptcha(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.next_button, "method 'doNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.doNext(p0);
          }
        });
    }

    @Override public void unbind(T target) {
        target.accountEditText = null;
        target.captchaEditText = null;
        target.passwordEditText = null;
        target.captchaButon = null;
    }
}
