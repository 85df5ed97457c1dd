/*
 * Binds ClassTeacherActivity's listView field to the R.id.listview view on bind and sets it back
 * to null on unbind.
 */
package cn.ixtetia.otgame.ui.clz.teacher;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class ClassTeacherActivity$$ViewBinder<T extends ClassTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: ButterKnife throws if the layout has no R.id.listview.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
