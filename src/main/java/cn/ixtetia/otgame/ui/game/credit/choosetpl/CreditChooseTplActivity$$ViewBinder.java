/*
 * Wires CreditChooseTplActivity's views. It fills the tplList field and sends list item clicks to
 * onTplItemClick. Clicks on both group_good and group_bad go to onTabhostItemClick, and clicks on
 * ok_button go to doSave. Each view is looked up as required, and unbind clears only tplList.
 */
package cn.ixtetia.otgame.ui.game.credit.choosetpl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class CreditChooseTplActivity$$ViewBinder<T extends CreditChooseTplActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tpl_list, "field 'tplList' and method 'onTplItemClick'");
    target.tplList = finder.castView(view, R.id.tpl_list, "field 'tplList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onTplItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.group_good, "method 'onTabhostItemClick'");
    // DebouncingOnClickListener is ButterKnife's click wrapper that drops clicks arriving too
    // close together before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabhostItemClick(p0);
      }
    });
    // Shares onTabhostItemClick with group_good; the handler tells the two tabs apart by view id.
    view = finder.findRequiredView(source, R.id.group_bad, "method 'onTabhostItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTabhostItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doSave(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tplList = null;
  }
}
