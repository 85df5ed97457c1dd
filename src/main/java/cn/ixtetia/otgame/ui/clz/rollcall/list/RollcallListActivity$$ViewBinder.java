package cn.ixtetia.otgame.ui.clz.rollcall.list;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class RollcallListActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.rollcall.list.RollcallListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
