/*
 * Binds the preview screen's toolbar and web view by id into the activity's fields, and unbind
 * clears both. findRequiredView fails when the layout lacks an id, and the quoted field name
 * appears in that error.
 */
package cn.ixtetia.otgame.ui.clz.report.preview;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class ClassReportPreviewActivity$$ViewBinder<T extends ClassReportPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'myToolbar'");
    target.myToolbar = finder.castView(view, R.id.toolbar, "field 'myToolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.myToolbar = null;
    target.webView = null;
  }
}
