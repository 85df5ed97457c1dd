package cn.ixtetia.otgame.ui.others.more;

import android.view.View;

import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.VersionCheck;
import cn.ixtetia.otgame.base.BaseActivity;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 更多: password, guide, version check and logout.
 */
@Router("more")
@ContentView(R.layout.activity_more)
public class MoreActivity extends BaseActivity {

    MorePresenter presenter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_more);
    }

    @OnClick(R.id.change_password_entry)
    public void goChangePassword(View view) {
        open("user/changePassword");
    }

    @OnClick(R.id.guide_entry)
    public void goGuide(View view) {
        open("guide");
    }

    /**
     * Unlike the silent check on the main screen, this one also says when the app is up to date.
     */
    @OnClick(R.id.version_entry)
    public void checkVersion(View view) {
        new VersionCheck(this, true).check();
    }

    /**
     * The main screen finishes and opens the entry screen on the logout event; this one closes
     * itself.
     */
    @OnClick(R.id.logout_button)
    public void doLogout(View view) {
        presenter.logout();
        finish();
    }
}
