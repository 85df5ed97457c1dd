/*
 * Shows a web page whose title and address arrive in a sticky ParaEvent on the default EventBus.
 * onPara copies both values into fields, defineActionBarTitle returns the title, and initData
 * loads the address and shows the loading indicator. The WebViewClient hides the indicator when
 * the page finishes. The event must be delivered before those two methods read the fields, or they
 * read null.
 */
package cn.ixtetia.otgame.ui.others.h5;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_h5)
@Router("h5")
public class H5Activity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webView;

    String title;
    String url;

    @Override
    protected String defineActionBarTitle() {
        return title;
    }

    @Override
    protected void initUI() {
        initWebView();
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
        startLoading();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoading();
            }
        });
    }

    @Subscribe(sticky = true)
    public void onPara(ParaEvent event) {
        // Removing the sticky event stops a later H5Activity from receiving the same title and
        // address again.
        EventBus.getDefault().removeStickyEvent(event);
        this.title = event.title;
        this.url = event.url;
    }

    public static class ParaEvent {
        public String title;
        public String url;

        public ParaEvent(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

}
