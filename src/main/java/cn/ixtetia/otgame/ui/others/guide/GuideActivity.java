/*
 * Shows a fixed guide page in a WebView under a fixed action bar title. initUI configures the
 * WebView, initData starts the page load and shows the loading indicator, and the WebViewClient
 * hides that indicator once the page finishes.
 */
package cn.ixtetia.otgame.ui.others.guide;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_guide)
@Router({"guide"})
public class GuideActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webView;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_guide);
    }

    @Override
    protected void initUI() {
        initWebView();
    }

    @Override
    protected void initData() {
        String url = "http://h5.app.example/good-teacher-guide";
        webView.loadUrl(url);
        // The indicator stays up until onPageFinished below calls cancelLoading.
        startLoading();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Overriding onPageFinished here is the only place that ends the indicator started in
        // initData.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoading();
            }
        });
    }

}
