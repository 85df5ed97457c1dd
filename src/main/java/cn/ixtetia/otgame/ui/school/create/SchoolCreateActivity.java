/*
 * Screen for creating a school from a name and a city. It may first show an intro web page. It
 * then has the presenter load the province and city lists and guess the city from the device's IP,
 * and the results come back through setCity and onCreateDone. Cities are chosen in a two-level
 * picker built lazily from the presenter's lists, and the OK button hands the entered text to the
 * presenter.
 */
package cn.ixtetia.otgame.ui.school.create;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.School;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_school_create)
@Router("school/create")
public class SchoolCreateActivity extends BaseActivity implements IView, OptionsPickerView.OnOptionsSelectListener {

    @Bind(R.id.name_edittext)
    EditText nameEditText;

    @Bind(R.id.city_edittext)
    EditText cityEditText;

    @Bind(R.id.webview)
    WebView webView;

    SchoolCreatePresenter presenter;

    OptionsPickerView<String> pickerView;

    /**
     * Province and city indices of the detected city, used as the picker's first selection; both
     * stay 0 until setCity is called.
     */
    private int pIndex;
    private int cIndex;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_school_create);
    }

    @Override
    protected void initUI() {
        // The intro page is set up only when AppValue.checkAndSet returns true for this key.
        if (AppValue.checkAndSet("ONETIME_CREATE_SCHOOL")) {
            initWebView();
        }
    }

    private void initWebView() {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInteration(), "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cancelLoading();
            }
        });
        String url = "http://h5.app.example/inst-intro";
        webView.loadUrl(url);
        startLoading();
    }

    @Override
    protected void initData() {
        // The city lists must be loaded before detection, because the detection callback looks up
        // indices in them.
        presenter.loadCityJSON();
        presenter.detectCity();
    }

    @OnClick(R.id.ok_button)
    public void doCreate(View ok_button) {
        String name = EditTextKit.getString(nameEditText);
        String city = EditTextKit.getString(cityEditText);
        presenter.createSchool(name, city);
    }

    @OnClick({R.id.city_edittext, R.id.city_selection})
    public void doSelectCity(View view) {
        // The picker is built once, so its starting selection comes from pIndex and cIndex as they
        // are at the first tap; later setCity calls change only the text.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<>(this);
            pickerView.setOnoptionsSelectListener(this);
            pickerView.setPicker(presenter.getProvinceData(), presenter.getCityData(), true);
            pickerView.setCyclic(false);
            pickerView.setSelectOptions(pIndex, cIndex);
        }
        pickerView.setTitle("选择");
        pickerView.show();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 indexes the province and option2 the city within it; the third level is unused
        // because only two lists are given to the picker.
        String city = presenter.getCityData().get(options1).get(option2);
        cityEditText.setText(city);
    }

    public void onCreateDone(School school) {
        finish();
    }

    public void setCity(String city, int pIndex, int cIndex) {
        this.pIndex = pIndex;
        this.cIndex = cIndex;
        cityEditText.setText(city);
    }

    private class JsInteration {

        @JavascriptInterface
        public void goToCreateSchool() {
            // JavaScript interface methods run off the main thread, so the web view is hidden and
            // destroyed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                    webView.destroy();
                    webView = null;
                }
            });
        }

    }

}
