/*
 * Fills GuideActivity's webView field from the layout view with id webview in bind, and sets it
 * back to null in unbind.
 */
package cn.ixtetia.otgame.ui.others.guide;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
