/*
 * Stores the web view found in source into JigsawActivity's webView field and clears that field on
 * unbind.
 */
package cn.ixtetia.otgame.ui.game.jigsaw;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.ixtetia.otgame.R;

public class JigsawActivity$$ViewBinder<T extends JigsawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
