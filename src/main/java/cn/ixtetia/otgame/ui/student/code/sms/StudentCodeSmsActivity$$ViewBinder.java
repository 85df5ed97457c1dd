/*
 * Finds the required list view in the SMS layout and stores it on the activity's listView field,
 * which unbind sets back to null.
 */
package cn.ixtetia.otgame.ui.student.code.sms;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class StudentCodeSmsActivity$$ViewBinder<T extends StudentCodeSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
