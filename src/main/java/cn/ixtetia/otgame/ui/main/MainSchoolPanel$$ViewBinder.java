/*
 * Wires a MainSchoolPanel's views and click handlers. bind looks up each required view in the
 * source by resource id and casts it into the matching field on the target. For the clickable
 * views it attaches a debouncing listener that forwards the tap to the target's handler method.
 * unbind sets the same fields back to null so the target keeps no view references, while the
 * listeners stay attached to the views.
 */
package cn.ixtetia.otgame.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class MainSchoolPanel$$ViewBinder<T extends cn.ixtetia.otgame.ui.main.MainSchoolPanel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each cast and listener must follow its own
    // find before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    // The description names both the field and the click method because this single view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.school_icon_image_view, "field 'logoImageView' and method 'setLogo'");
    target.logoImageView = finder.castView(view, R.id.school_icon_image_view, "field 'logoImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_name_textview, "field 'schoolNameTextView'");
    target.schoolNameTextView = finder.castView(view, R.id.school_name_textview, "field 'schoolNameTextView'");
    view = finder.findRequiredView(source, R.id.school_code_textview, "field 'schoolCodeTextView'");
    target.schoolCodeTextView = finder.castView(view, R.id.school_code_textview, "field 'schoolCodeTextView'");
    view = finder.findRequiredView(source, R.id.buy_entry, "field 'buyEntry' and method 'buyEntry'");
    target.buyEntry = finder.castView(view, R.id.buy_entry, "field 'buyEntry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyEntry(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_entry, "field 'classEntry' and method 'ctEntry'");
    target.classEntry = finder.castView(view, R.id.class_entry, "field 'classEntry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ctEntry(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.previlige_list, "field 'previligeList'");
    target.previligeList = finder.castView(view, R.id.previlige_list, "field 'previligeList'");
    // The edit button is bound only for its click handler and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.edit_button, "method 'goEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEdit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.logoImageView = null;
    target.schoolNameTextView = null;
    target.schoolCodeTextView = null;
    target.buyEntry = null;
    target.classEntry = null;
    target.previligeList = null;
  }
}
