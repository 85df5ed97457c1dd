/*
 * Wires the school-creation screen's views to its activity. bind looks up each required view by
 * id, stores the name, city and web views in the activity's fields, and attaches debounced click
 * listeners that forward taps to doCreate and doSelectCity. unbind nulls the stored fields again.
 */
package cn.ixtetia.otgame.ui.school.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class SchoolCreateActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.school.create.SchoolCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    // The city field is both stored and clickable, so tapping it opens the city picker just as the
    // separate city_selection view does.
    view = finder.findRequiredView(source, R.id.city_edittext, "field 'cityEditText' and method 'doSelectCity'");
    target.cityEditText = finder.castView(view, R.id.city_edittext, "field 'cityEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doSelectCity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doCreate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_selection, "method 'doSelectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doSelectCity(p0);
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.cityEditText = null;
    target.webView = null;
  }
}
