/*
 * Connects StudentCodeDownloadActivity to its layout: bind looks up the email field and the OK
 * button in source, stores the field on the target and routes OK clicks to doSend, and unbind
 * clears the stored field.
 */
package cn.ixtetia.otgame.ui.student.code.download;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class StudentCodeDownloadActivity$$ViewBinder<T extends StudentCodeDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_edittext, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edittext, "field 'emailEditText'");
    // The button is only wired and never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doSend'");
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSend(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.emailEditText = null;
  }
}
