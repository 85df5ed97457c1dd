/*
 * Connects UserInitInfoActivity to its layout. bind stores the name field and the head image in
 * the activity and routes clicks on the OK button to doSignup and on the head area to chooseHead.
 * unbind clears the two view fields.
 */
package cn.ixtetia.otgame.ui.user.init_info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class UserInitInfoActivity$$ViewBinder<T extends UserInitInfoActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error when an id is absent from the layout.
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.head_imageview, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.head_imageview, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doSignup'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.doSignup(p0);
      }
    });
    // No field keeps this view; only its click is wired, to chooseHead.
    view = finder.findRequiredView(source, R.id.head_part, "method 'chooseHead'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.chooseHead(p0);
      }
    });
  }

  public void unbind(T target) {
    target.nameEditText = null;
    target.headImageView = null;
  }
}
