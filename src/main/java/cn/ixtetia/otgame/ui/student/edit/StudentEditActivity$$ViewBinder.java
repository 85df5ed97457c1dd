/*
 * Connects StudentEditActivity to its layout: bind looks up the name field and the two gender
 * buttons by id, stores them in the activity's fields, and sends clicks on the gender buttons to
 * doSelectGender and clicks on the OK button to doUpdate. unbind clears the stored fields again.
 */
package cn.ixtetia.otgame.ui.student.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

import com.flyco.roundview.RoundLinearLayout;

public class StudentEditActivity$$ViewBinder<T extends StudentEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.<EditText>castView(view, R.id.name_edittext, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.gender_selection_boy, "field 'boyButton' and method 'doSelectGender'");
    target.boyButton = finder.<RoundLinearLayout>castView(view, R.id.gender_selection_boy, "field 'boyButton'");
    // Both gender buttons share one handler, which tells them apart by comparing the clicked view
    // with the stored fields, so each field is assigned before its listener is attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSelectGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_selection_girl, "field 'girlButton' and method 'doSelectGender'");
    target.girlButton = finder.<RoundLinearLayout>castView(view, R.id.gender_selection_girl, "field 'girlButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSelectGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doUpdate(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.boyButton = null;
    target.girlButton = null;
  }
}
