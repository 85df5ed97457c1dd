/*
 * Shows the current class's report as a web page. initUI sets up the WebView with JavaScript, a
 * bridge object named "android", and a client whose onPageFinished hides the loading indicator.
 * initData then loads a URL built from the presenter's class id and shows that indicator. The page
 * can call setPageTitle through the bridge to change the toolbar title.
 */
package cn.ixtetia.otgame.ui.clz.report.preview;

import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.widget.MyToolbar;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_class_report_preview)
@Router("class/report/preview")
public class ClassReportPreviewActivity extends BaseActivity implements IView {

    ClassReportPreviewPresenter presenter;

    @Bind(R.id.toolbar)
    MyToolbar myToolbar;
    @Bind(R.id.webview)
    WebView webView;

    @Override
    protected void initUI() {
        initWebView();
    }

    @Override
    protected void initData() {
        Clz clz = presenter.getClz();

        String url = String.format("https://report-h5.example/report-preview/%s", clz.id);
        webView.loadUrl(url);
        startLoading();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        //支持Javascript
        settings.setJavaScriptEnabled(true);
        //支持js和java交互
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebChromeClient(new WebChromeClient());
        // This client must be installed before initData calls loadUrl, or cancelLoading would not
        // run when the first page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoading();
            }
        });
    }

    private class JsInteration {

        @JavascriptInterface
        public void setPageTitle(final String title) {
            // Bridge methods are called on a WebView background thread, not the main thread, so
            // the toolbar update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myToolbar.setTitle(title);
                }
            });
        }

    }

}
