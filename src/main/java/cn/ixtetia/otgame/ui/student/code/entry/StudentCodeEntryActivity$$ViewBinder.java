/*
 * Wires the two buttons of StudentCodeEntryActivity to its singleCopy and download methods through
 * ButterKnife's debouncing listener, which drops a click that follows another too closely; no
 * fields are bound.
 */
package cn.ixtetia.otgame.ui.student.code.entry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class StudentCodeEntryActivity$$ViewBinder<T extends StudentCodeEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_copy_button, "method 'singleCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singleCopy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_button, "method 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download(p0);
      }
    });
  }

  /**
   * Empty because bind stores no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
