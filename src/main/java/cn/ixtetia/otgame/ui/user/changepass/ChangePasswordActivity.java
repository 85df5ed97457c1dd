/*
 * Screen reached through the router path user/changePassword. It reads the old and new passwords
 * and hands them to the presenter. On the presenter's success callback it shows a short
 * confirmation toast and closes.
 */
package cn.ixtetia.otgame.ui.user.changepass;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_user_change_password)
@Router("user/changePassword")
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

    @Bind(R.id.oldpass_edittext) EditText oldpassEditText;
    @Bind(R.id.password_edittext) EditText passwordEditText;

    ChangePasswordPresenter presenter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_user_change_password);
    }

    @OnClick(R.id.ok_button)
    public void doSave(View view) {
        // Neither value is checked here for being empty or for matching anything. Both strings go
        // straight to the presenter.
        String oldpass = EditTextKit.getString(oldpassEditText);
        String password = EditTextKit.getString(passwordEditText);
        presenter.changePassword(oldpass, password);
    }

    @Override
    public void onChangePasswordDone() {
        getAppContext().toastShort("修改密码成功");
        finish();
    }
}
