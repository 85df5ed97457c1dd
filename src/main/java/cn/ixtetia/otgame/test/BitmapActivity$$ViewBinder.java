/*
 * Binds the layout view with id view to the activity's classStudentCreditView field for
 * ButterKnife, and clears that field on unbind.
 */
package cn.ixtetia.otgame.test;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.widget.ClassStudentCreditView;

public class BitmapActivity$$ViewBinder<T extends BitmapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing, the field text goes into the error that is raised.
    view = finder.findRequiredView(source, R.id.view, "field 'classStudentCreditView'");
    target.classStudentCreditView = finder.castView(view, R.id.view, "field 'classStudentCreditView'");
  }

  @Override public void unbind(T target) {
    target.classStudentCreditView = null;
  }
}
