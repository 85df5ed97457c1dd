/*
 * Connects JoinPanel to its layout. bind stores the required code EditText in codeEditText and
 * sends OK button clicks through a debouncing listener to doJoin; unbind clears only the code
 * field, because the button is not kept.
 */
package cn.ixtetia.otgame.ui.clz.create;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class JoinPanel$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.create.JoinPanel>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_edittext, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.code_edittext, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doJoin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doJoin(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.codeEditText = null;
  }
}
