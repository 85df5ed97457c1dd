/*
 * Fills H5Activity's webView field from the view with id webview in bind, failing if the layout
 * lacks that id, and nulls the field in unbind.
 */
package cn.ixtetia.otgame.ui.others.h5;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
