/*
 * Wires SchoolCTListActivity's viewPager, classGroup and teacherGroup fields to their layout
 * views. Clicks on either group view go to selectGroup, which tells them apart by comparing the
 * clicked view with classGroup. unbind nulls all three fields.
 */
package cn.ixtetia.otgame.ui.school.clz_and_teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class SchoolCTListActivity$$ViewBinder<T extends SchoolCTListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.group_class, "field 'classGroup' and method 'selectGroup'");
    target.classGroup = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls selectGroup once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.selectGroup(view);
        }
      });
    // Same listener as above; here the view passed on is teacherGroup, so selectGroup takes its
    // else branch.
    view = finder.findRequiredView(source, R.id.group_teacher, "field 'teacherGroup' and method 'selectGroup'");
    target.teacherGroup = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.selectGroup(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.classGroup = null;
    target.teacherGroup = null;
  }
}
