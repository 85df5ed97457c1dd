/*
 * Attaches CreditTplCreateActivity's views and click handlers to the activity instance. bind looks
 * up each required view in source, casts it and stores it in the matching target field. It then
 * puts debouncing click listeners on the credit field, the credit selection view and the OK
 * button. The first two both call doSelectCreditValue, and the OK button calls doCreate. unbind
 * reverses only the field assignments.
 */
package cn.ixtetia.otgame.ui.game.credit.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class CreditTplCreateActivity$$ViewBinder<T extends CreditTplCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    // This view is both a field and a click target, so the same lookup result is cast into
    // creditValueEditText and also given a listener.
    view = finder.findRequiredView(source, R.id.credit_edittext, "field 'creditValueEditText' and method 'doSelectCreditValue'");
    target.creditValueEditText = finder.castView(view, R.id.credit_edittext, "field 'creditValueEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSelectCreditValue(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icons_grid, "field 'iconGrid'");
    target.iconGrid = finder.castView(view, R.id.icons_grid, "field 'iconGrid'");
    // The credit selection view is not stored in any field; it only needs a listener that opens
    // the same value picker as the edit text.
    view = finder.findRequiredView(source, R.id.credit_selection, "method 'doSelectCreditValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSelectCreditValue(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCreate(p0);
      }
    });
  }

  /**
   * Only the three stored fields are cleared here; the listeners set in bind are left on their
   * views.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.creditValueEditText = null;
    target.iconGrid = null;
  }
}
