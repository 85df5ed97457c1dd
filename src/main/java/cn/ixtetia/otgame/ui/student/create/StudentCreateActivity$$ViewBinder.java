/*
 * Wires the student-creation screen's views to StudentCreateActivity through ButterKnife. bind
 * looks up each required view under the given source, casts it into the activity's matching field,
 * and attaches click listeners that forward to the activity's handler methods. unbind clears those
 * fields again. bind has to run before the activity touches any of its view fields, since they
 * stay null until then. Two pairs of views share one handler each, so those handlers tell the
 * caller apart by the view they receive.
 */
package cn.ixtetia.otgame.ui.student.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.widget.ClassStudentBgView;

import com.flyco.roundview.RoundLinearLayout;

public class StudentCreateActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.student.create.StudentCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the layout lacks this
    // id, and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.name_textarea, "field 'nameTextArea'");
    target.nameTextArea = finder.castView(view, R.id.name_textarea, "field 'nameTextArea'");
    view = finder.findRequiredView(source, R.id.head_image_view, "field 'headImageView' and method 'doSelectHead'");
    target.headImageView = finder.castView(view, R.id.head_image_view, "field 'headImageView'");
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not reach
    // doSelectHead twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectHead(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_part, "field 'headPart'");
    target.headPart = finder.castView(view, R.id.head_part, "field 'headPart'");
    view = finder.findRequiredView(source, R.id.gender_selection_boy, "field 'boyButton' and method 'doSelectGender'");
    target.boyButton = finder.castView(view, R.id.gender_selection_boy, "field 'boyButton'");
    // The boy and girl buttons both call doSelectGender, which decides by comparing the passed
    // view with boyButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_selection_girl, "field 'girlButton' and method 'doSelectGender'");
    target.girlButton = finder.castView(view, R.id.gender_selection_girl, "field 'girlButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSelectGender(p0);
      }
    });
    // The two tab items have no field, since only their clicks matter, and both are routed to
    // onTabhostItemClick.
    view = finder.findRequiredView(source, R.id.single_add, "method 'onTabhostItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabhostItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.multi_add, "method 'onTabhostItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabhostItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCreate(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields assigned in bind are cleared, because the tab items and OK button were
    // never stored.
    target.nameEditText = null;
    target.nameTextArea = null;
    target.headImageView = null;
    target.headPart = null;
    target.boyButton = null;
    target.girlButton = null;
  }
}
