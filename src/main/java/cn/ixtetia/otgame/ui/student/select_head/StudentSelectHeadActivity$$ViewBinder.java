/*
 * Puts the icon grid RecyclerView into the activity's iconsGrid field on bind and clears it on
 * unbind. Because the lookup is required, the layout must already contain icons_grid when bind
 * runs.
 */
package cn.ixtetia.otgame.ui.student.select_head;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class StudentSelectHeadActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.student.select_head.StudentSelectHeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icons_grid, "field 'iconsGrid'");
    target.iconsGrid = finder.castView(view, R.id.icons_grid, "field 'iconsGrid'");
  }

  @Override
  public void unbind(T target) {
    target.iconsGrid = null;
  }
}
