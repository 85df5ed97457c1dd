/*
 * Connects CreatePanel to its layout. bind stores the name, category and code EditTexts in the
 * target's fields and wires four click handlers: the category field and the category selection row
 * both call doSelectCategory, the intro button calls showIntro and the OK button calls doCreate.
 * Every lookup is required, so each id must be present in the panel's layout.
 */
package cn.ixtetia.otgame.ui.clz.create;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class CreatePanel$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.create.CreatePanel>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    // This view is stored as categoryEditText and also made clickable, so tapping the field opens
    // category selection.
    view = finder.findRequiredView(source, R.id.category_edittext, "field 'categoryEditText' and method 'doSelectCategory'");
    target.categoryEditText = finder.castView(view, R.id.category_edittext, "field 'categoryEditText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doSelectCategory(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.code_edittext, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.code_edittext, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.intro_button, "method 'showIntro'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showIntro(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doCreate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doCreate(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.category_selection, "method 'doSelectCategory'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doSelectCategory(
          p0
        );
      }
    });
  }

  /**
   * The intro button, the OK button and the selection row are not fields, so only the three
   * EditText references are cleared.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.categoryEditText = null;
    target.codeEditText = null;
  }
}
