/*
 * Wires RollcallActivity's layout. It stores the list view in listView and forwards its row clicks
 * to onItemClick, and it routes clicks on the list and confirm buttons to goList and doConfirm.
 */
package cn.ixtetia.otgame.ui.clz.rollcall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class RollcallActivity$$ViewBinder<T extends RollcallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    target.listView = finder.<ListView>castView(view, R.id.listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.list_button, "method 'goList'");
    // DebouncingOnClickListener ignores a click that follows another too closely, before handling
    // has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_button, "method 'doConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doConfirm(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the listeners stay attached to the views.
    target.listView = null;
  }
}
