/*
 * Binds ClassHomeActivity's views and click handlers to its layout by id, and releases them again.
 * bind looks up each required view inside source, casts it and stores it in the matching target
 * field, then attaches listeners that call back into the target. unbind nulls the stored fields.
 * Two buttons share one handler, and three views are wired only to methods without being stored.
 */
package cn.ixtetia.otgame.ui.clz.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.widget.MyToolbar;

import com.flyco.roundview.RoundLinearLayout;

public class ClassHomeActivity$$ViewBinder<T extends ClassHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the id is missing, so every view listed
   * here must exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.code_textview, "field 'codeTextView'");
    target.codeTextView = finder.castView(view, R.id.code_textview, "field 'codeTextView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.students_grid, "field 'studentsGrid'");
    target.studentsGrid = finder.castView(view, R.id.students_grid, "field 'studentsGrid'");
    view = finder.findRequiredView(source, R.id.drawer_listview, "field 'drawerListView' and method 'onItemClick'");
    target.drawerListView = finder.castView(view, R.id.drawer_listview, "field 'drawerListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // The drawer list's item-click listener passes all four arguments to the target unchanged.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.multi_reward_button, "field 'multiRewardButton' and method 'doMultiReward'");
    target.multiRewardButton = finder.castView(view, R.id.multi_reward_button, "field 'multiRewardButton'");
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doMultiReward(p0);
        }
      });
    // The multi-select button and its cancel button both call doChooseAction, which flips the mode
    // whichever one is pressed.
    view = finder.findRequiredView(source, R.id.multi_button, "method 'doChooseAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doChooseAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_multi_button, "method 'doChooseAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doChooseAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_button, "method 'doAddStudent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAddStudent(p0);
        }
      });
  }

  /**
   * Only the stored fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.codeTextView = null;
    target.toolbar = null;
    target.studentsGrid = null;
    target.drawerListView = null;
    target.multiRewardButton = null;
  }
}
