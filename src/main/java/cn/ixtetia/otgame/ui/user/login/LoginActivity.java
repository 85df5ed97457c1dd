/*
 * Login screen: the user types an account and password, and doLogin passes them to the presenter.
 * The forgot-password label opens the router path user/forgetPassword. The activity finishes
 * itself when an OnEnterMainEvent arrives.
 */
package cn.ixtetia.otgame.ui.user.login;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.event.OnEnterMainEvent;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_user_login)
@Router("user/login")
public class LoginActivity extends BaseActivity implements IView {

    LoginPresenter presenter;

    @Bind(R.id.account_edittext)
    EditText accountEditText;
    @Bind(R.id.password_edittext)
    EditText passwordEditText;
    @Bind(R.id.forget_password_entry)
    TextView forgetPasswordEntry;


    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_user_login);
    }

    @Override
    protected void initUI() {
        // Html.fromHtml renders the u tag, so the label appears underlined like a link.
        forgetPasswordEntry.setText(Html.fromHtml("<u>忘记密码？</u>"));
    }

    @OnClick(R.id.login_button)
    public void doLogin(View view)
    {
        String account = EditTextKit.getString(accountEditText);
        String password = EditTextKit.getString(passwordEditText);
        presenter.login(account,password);
    }

    @OnClick(R.id.forget_password_entry)
    public void forgetPasswordEntry(View view)
    {
        open("user/forgetPassword");
    }


    /**
     * Received through EventBus; calling finish removes the login screen so it does not remain in
     * the back stack behind main.
     */
    @Subscribe
    public void onEnterMain(OnEnterMainEvent event)
    {
        finish();
    }


}
