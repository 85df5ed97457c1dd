/*
 * Puts the name field and the head image into the activity and routes debounced taps: the OK
 * button goes to doUpdate and the head area goes to chooseHead. The view variable is reused for
 * every lookup, and unbind nulls only the two fields.
 */
package cn.ixtetia.otgame.ui.user.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class UserEditActivity$$ViewBinder<T extends cn.ixtetia.otgame.ui.user.edit.UserEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.name_edittext, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.head_imageview, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.head_imageview, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'doUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUpdate(p0);
      }
    });
    // The click target is head_part, not head_imageview; the image view is bound only as a field
    // that displays the picture.
    view = finder.findRequiredView(source, R.id.head_part, "method 'chooseHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHead(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameEditText = null;
    target.headImageView = null;
  }
}
