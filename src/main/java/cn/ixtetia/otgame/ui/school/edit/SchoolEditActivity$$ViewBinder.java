/*
 * Binds the school-edit screen's name and city fields and attaches debounced click listeners that
 * forward taps to doUpdate and doSelectCity; unbind nulls the two fields.
 */
package cn.ixtetia.otgame.ui.school.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class SchoolEditActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.school.edit.SchoolEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // each of these ids must exist.
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    // The city field is both stored and a click target, so tapping it opens the picker just as
    // city_selection does.
    view = finder.findRequiredView(source, R.id.city_edittext, "field 'cityEditText' and method 'doSelectCity'");
    target.cityEditText = finder.castView(view, R.id.city_edittext, "field 'cityEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doSelectCity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doUpdate'");
    // Debouncing drops rapid repeat taps, so a quick double tap calls doUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doUpdate(p0);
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
   * Only the field references are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.cityEditText = null;
  }
}
