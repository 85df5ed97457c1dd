/*
 * Connects the class edit screen's views to the activity. It looks up the name and category fields
 * and stores them on the target. It attaches debounced click handlers: tapping the category field
 * or the separate category selection view calls doSelectCategory, and the OK button calls
 * doUpdate. unbind clears only the two stored field references.
 */
package cn.ixtetia.otgame.ui.clz.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class ClassEditActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.edit.ClassEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    // One lookup serves both the stored field and its click listener, so the category field both
    // shows the choice and opens the picker.
    view = finder.findRequiredView(source, R.id.category_edittext, "field 'categoryEditText' and method 'doSelectCategory'");
    target.categoryEditText = finder.castView(view, R.id.category_edittext, "field 'categoryEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSelectCategory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doUpdate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_selection, "method 'doSelectCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSelectCategory(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.categoryEditText = null;
  }
}
