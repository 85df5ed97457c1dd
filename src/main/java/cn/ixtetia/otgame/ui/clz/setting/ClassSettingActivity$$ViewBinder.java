/*
 * Wires ClassSettingActivity's layout. rank_switch is kept in rankSwitch for display only. Taps on
 * the rank, edit, teacher, student-manage and code-SMS entries and on the dismiss button each go
 * to their own method through a DebouncingOnClickListener. Each findRequiredView throws when its
 * id is missing, so all seven ids must exist in the layout.
 */
package cn.ixtetia.otgame.ui.clz.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class ClassSettingActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.clz.setting.ClassSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The switch gets no listener here; its shown state is set by the activity from the class
    // data.
    view = finder.findRequiredView(source, R.id.rank_switch, "field 'rankSwitch'");
    target.rankSwitch = finder.castView(view, R.id.rank_switch, "field 'rankSwitch'");
    // Taps land on the entry row, not the switch, so toggleRank asks the presenter for the flipped
    // value instead of reading the switch.
    view = finder.findRequiredView(source, R.id.rank_entry, "method 'toggleRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRank(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_entry, "method 'goEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_entry, "method 'goTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTeacher(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.student_manage_entry, "method 'goStudentManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goStudentManage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_sms_entry, "method 'goCodeSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCodeSms(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dismiss_button, "method 'doDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDismiss(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only rankSwitch is a field; the six click listeners stay attached after unbind.
    target.rankSwitch = null;
  }
}
