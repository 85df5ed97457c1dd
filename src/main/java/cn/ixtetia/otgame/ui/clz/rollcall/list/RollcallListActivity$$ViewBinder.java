/*
 * Stores the layout's list view in RollcallListActivity.listView and forwards its row clicks to
 * onItemClick; findRequiredView throws if the id is missing.
 */
package cn.ixtetia.otgame.ui.clz.rollcall.list;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class RollcallListActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.rollcall.list.RollcallListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the field leaves the item-click listener on the view.
    target.listView = null;
  }
}
