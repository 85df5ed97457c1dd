/*
 * Connects ForgetPasswordActivity to its layout. bind looks up the three text fields and the
 * captcha button in source and stores them in the activity's fields. It also hooks the captcha
 * button to sendCaptcha and the OK button to doReset. unbind later clears the four view fields,
 * which is why the activity's label setter checks captchaButon for null.
 */
package cn.ixtetia.otgame.ui.user.forgetpass;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

import com.flyco.roundview.RoundLinearLayout;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, so each id bound here must exist there.
    view = finder.findRequiredView(source, R.id.account_edittext, "field 'accountEditText'");
    target.accountEditText = finder.castView(view, R.id.account_edittext, "field 'accountEditText'");
    view = finder.findRequiredView(source, R.id.captcha_edittext, "field 'captchaEditText'");
    target.captchaEditText = finder.castView(view, R.id.captcha_edittext, "field 'captchaEditText'");
    view = finder.findRequiredView(source, R.id.password_edittext, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edittext, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.captcha_button, "field 'captchaButon' and method 'sendCaptcha'");
    target.captchaButon = finder.castView(view, R.id.captcha_button, "field 'captchaButon'");
    // The debouncing listener ignores clicks that follow the first one before it has been handled,
    // so one tap sends one captcha request.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.sendCaptcha(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doReset'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.doReset(p0);
      }
    });
  }

  public void unbind(T target) {
    target.accountEditText = null;
    target.captchaEditText = null;
    target.passwordEditText = null;
    target.captchaButon = null;
  }
}
