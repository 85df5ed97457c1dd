/*
 * Wires the activity's views once its layout exists. bind looks up the chart and the time text
 * view by id and stores them in the target's fields. It gives the time text view and the down
 * arrow debounced click listeners that both call changeTime, and gives the intro button one that
 * calls showIntro. findRequiredView throws when an id is absent from the layout. unbind clears
 * only the two stored fields; the listeners stay on their views.
 */
package cn.ixtetia.otgame.ui.user.zan_record;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserZanRecordActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.user.zan_record.UserZanRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.ixtetia.otgame.R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, cn.ixtetia.otgame.R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, cn.ixtetia.otgame.R.id.time_textview, "field 'timeTextView' and method 'changeTime'");
    target.timeTextView = finder.castView(view, cn.ixtetia.otgame.R.id.time_textview, "field 'timeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTime(p0);
      }
    });
    // time_down has no field on the target, so only its listener is attached.
    view = finder.findRequiredView(source, cn.ixtetia.otgame.R.id.time_down, "method 'changeTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTime(p0);
      }
    });
    view = finder.findRequiredView(source, cn.ixtetia.otgame.R.id.intro_button, "method 'showIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showIntro(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.chart = null;
    target.timeTextView = null;
  }
}
