/*
 * Finds the required list view in the single-copy layout, stores it on the activity's listView
 * field for its adapter, and clears that field again on unbind.
 */
package cn.ixtetia.otgame.ui.student.code.single_copy;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class StudentCodeSingleCopyActivity$$ViewBinder<T extends StudentCodeSingleCopyActivity> implements ButterKnife.ViewBinder<T> {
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
