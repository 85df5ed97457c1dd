/*
 * Binds the platform grid field by id and wires the send-code button to the activity's doSendCode.
 * unbind only clears platformsGrid. The click listener stays on the button view and still holds
 * the activity as its target.
 */
package cn.ixtetia.otgame.ui.clz.report.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtetia.otgame.R;

public class ReportShareActivity$$ViewBinder<T extends ReportShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.platforms_grid, "field 'platformsGrid'");
    target.platformsGrid = finder.castView(view, R.id.platforms_grid, "field 'platformsGrid'");
    // The listener is debounced, so taps arriving before the next frame do not call doSendCode
    // again.
    view = finder.findRequiredView(source, R.id.sendCode_button, "method 'doSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doSendCode(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.platformsGrid = null;
  }
}
