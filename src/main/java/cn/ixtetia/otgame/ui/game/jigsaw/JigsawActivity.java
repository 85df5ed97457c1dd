/*
 * Shows a jigsaw game page in a web view for the logged-in teacher and the current class. initUI
 * configures the web view. initData builds the page address from the teacher and class ids
 * supplied by the presenter, loads it and shows a loading state until the page finishes.
 */
package cn.ixtetia.otgame.ui.game.jigsaw;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_game_jigsaw)
@Router("game/jigsaw")
public class JigsawActivity
        extends BaseActivity
        implements IView {

    JigsawPresenter presenter;

    @Bind(R.id.webview)
    WebView webView;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_game_jigsaw);
    }

    @Override
    protected void initUI() {
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // The game page runs in the web view with JavaScript turned on.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading state that initData starts after calling loadUrl.
                cancelLoading();
            }
        });
    }

    @Override
    protected void initData() {
        Clz clz = presenter.getClz();
        Teacher teacher = presenter.getTeacher();
        // The path takes the teacher id first and the class id second.
        String url = String.format("http://game-h5.example/jigsaw-chat/%d/class/%d", teacher.id, clz.id);
        if(AppValue.checkAndSet("ONETIME_JIGSAW_ROOM")) {
            url += "";
        }
        webView.loadUrl(url);
        // Started after loadUrl; onPageFinished cancels it.
        startLoading();

    }


}
