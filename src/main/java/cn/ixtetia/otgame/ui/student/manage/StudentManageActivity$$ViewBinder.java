/*
 * Connects StudentManageActivity to its layout: the list view and remove button are stored in
 * fields, row taps go to onItemClick, and clicks on the remove and edit buttons go to doRemove and
 * doEdit. unbind clears both fields.
 */
package cn.ixtetia.otgame.ui.student.manage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

import com.flyco.roundview.RoundLinearLayout;

public class StudentManageActivity$$ViewBinder<T extends StudentManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    target.listView = finder.<ListView>castView(view, R.id.listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.remove_button, "field 'removeButton' and method 'doRemove'");
    target.removeButton = finder.<RoundLinearLayout>castView(view, R.id.remove_button, "field 'removeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doRemove(p0);
      }
    });
    // The edit button is looked up only to attach its listener, so doEdit receives it as the
    // clicked view and casts it to TextView itself.
    view = finder.findRequiredView(source, R.id.edit_button, "method 'doEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doEdit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.removeButton = null;
  }
}
