/*
 * Checks what the app does at start-up and on the entry, more, guide, message and web screens. The
 * helper app returns the application's shadow, whose queue of started activities and latest popup
 * window are how these tests observe navigation and dialogs; title reads an activity's action bar
 * title. Login state lives in AppValue under LOGIN_USER: when it is set before EntryActivity
 * starts, the app skips to main, and logout clears it. The version tests set the version served by
 * BackendServer and put version 1 back afterwards.
 */
package cn.ixtetia.otgame.others;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.AppValue;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.push.PushManager;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.SoundManager;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.message.MessageActivity;
import cn.ixtetia.otgame.ui.others.entry.EntryActivity;
import cn.ixtetia.otgame.ui.others.guide.GuideActivity;
import cn.ixtetia.otgame.ui.others.h5.H5Activity;
import cn.ixtetia.otgame.ui.others.more.MoreActivity;
import cn.ixtetia.otgame.ui.user.login.LoginActivity;
import cn.ixtetia.otgame.ui.user.signup.SignupActivity;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, the entry screen, the more screen, the version check and the web pages.
 */
public class EntryTest extends AppTest {

    static String title(AppCompatActivity activity) {
        // String.valueOf turns a null title into the text null instead of throwing, so a missing
        // title shows up as an assertion mismatch.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private static ShadowApplication app() {
        // Robolectric shadow of the running application. Its record of started activities and
        // popups lets tests see navigation without any real screens.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startRunsInitializerAndEntryOpensLoginAndSignup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // push registered, crash report set up, the reward sound loaded under its resource
        assertTrue(PushManager.getInstance().isReady());
        assertFalse(UmengRegistrar.getRegistrationId(app).isEmpty());
        assertEquals(app.getString(R.string.bugly_appid), CrashReport.getAppID());
        // credit_soundPool is private in SoundManager. It is read by reflection so the SoundPool
        // shadow can report which raw resource was played.
        Field pool = SoundManager.class.getDeclaredField("credit_soundPool");
        pool.setAccessible(true);
        SoundManager.getInstance().play_creditPositive();
        assertTrue(shadowOf((SoundPool) pool.get(SoundManager.getInstance())).wasResourcePlayed(R.raw.positive_sound));

        EntryActivity entry = start(EntryActivity.class);
        ViewPager pager = (ViewPager) entry.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) entry.findViewById(R.id.pager_indicator);
        // The pager has three pages with one dot each. The dot for the current page uses
        // index_circle_1, compared by ConstantState because drawables loaded separately are
        // distinct objects that share that state.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        Drawable.ConstantState active = app.getResources().getDrawable(R.drawable.index_circle_1).getConstantState();
        assertEquals(active, dots.getChildAt(0).getBackground().getConstantState());
        pager.setCurrentItem(2);
        assertEquals(active, dots.getChildAt(2).getBackground().getConstantState());
        // After moving to page 2, the first dot no longer carries the marked state.
        assertFalse(active.equals(dots.getChildAt(0).getBackground().getConstantState()));
        // nobody logged in before: the entry screen stays
        waitUntil(() -> true);
        assertNull(app().peekNextStartedActivity());

        // Each entry opens its own screen, and the entry activity keeps running after both.
        click(entry, R.id.login_entry);
        assertEquals("登录", title(next(LoginActivity.class)));
        click(entry, R.id.signup_entry);
        assertEquals("注册", title(next(SignupActivity.class)));
        assertFalse(entry.isFinishing());
    }

    @Test
    public void storedLoginEntersMainAndClosesEntry() throws Exception {
        Teacher teacher = signup("赵老师");
        // Storing a teacher id under LOGIN_USER before the start is what makes EntryActivity go
        // straight to main and finish itself. The login service then holds that teacher, and main
        // shows the teacher's name.
        AppValue.setAsInt("LOGIN_USER", teacher.id);
        EntryActivity entry = start(EntryActivity.class);
        MainActivity main = next(MainActivity.class);
        assertTrue(entry.isFinishing());
        assertEquals("赵老师", ServiceFactory.getInstance(LoginService.class).getLoginTeacher().name);
        assertEquals("赵老师", ((TextView) main.findViewById(R.id.name_textview)).getText().toString());
    }

    @Test
    public void moreTellsUpToDateAndLogoutForgetsTheLogin() throws Exception {
        // Server and app both report version 1, so the version check answers with the up-to-date
        // toast and no popup.
        BackendServer.setAppVersion(1, "1.0");
        MainActivity main = enterMain(signup("钱老师"));
        click(main, R.id.more_entry);
        MoreActivity more = next(MoreActivity.class);
        assertEquals("更多", title(more));
        click(more, R.id.version_entry);
        waitUntil(() -> "当前已是最新版本".equals(toast()));
        // the same version at main offers no update
        assertNull(app().getLatestPopupWindow());

        // Logout finishes both more and main, removes LOGIN_USER and returns to the entry screen.
        // With no stored login, the entry screen starts nothing further.
        click(more, R.id.logout_button);
        assertTrue(more.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(AppValue.getAsInt("LOGIN_USER"));
        next(EntryActivity.class);
        waitUntil(() -> true);
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void newerVersionOffersUpdateAndRefusesForeignPackage() throws Exception {
        // A server version of 2 is newer than the app's, so entering main shows the update popup,
        // titled with the version name 2.0.
        BackendServer.setAppVersion(2, "2.0");
        try {
            enterMain(signup("孙老师"));
            waitUntil(() -> app().getLatestPopupWindow() != null);
            PopupWindow popup = app().getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertEquals("新版本 2.0", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
            // Confirming closes the popup and starts the download. The file is named after the
            // version code, giving apk/2.apk under the app directory, and it is written with
            // content even though the failure toast follows.
            popup.getContentView().findViewById(R.id.ok).performClick();
            assertFalse(popup.isShowing());
            assertEquals("开始下载安装包", toast());
            waitUntil(() -> "下载安装包失败".equals(toast()));
            File apk = new File(AppContext.getInstance().getAppDir(), "apk/2.apk");
            assertTrue(apk.length() > 0);
            // the package is not handed to the installer
            assertNull(app().peekNextStartedActivity());

            // a package withdrawn since the check (the server answers 404): nothing is saved
            BackendServer.setAppVersion(3, "3.0");
            // Deleting the earlier file first is what lets the later assertFalse(apk.exists())
            // show that the failed download wrote nothing.
            assertTrue(apk.delete());
            popup.getContentView().findViewById(R.id.ok).performClick();
            assertEquals("开始下载安装包", toast());
            waitUntil(() -> "下载安装包失败".equals(toast()));
            assertFalse(apk.exists());
        } finally {
            // Puts version 1 back even when an assertion fails, so later tests are not offered an
            // update.
            BackendServer.setAppVersion(1, "1.0");
        }
    }

    @Test
    public void messageGuideAndH5OpenWithTitlesAndPages() throws Exception {
        Teacher teacher = signup("周老师");
        // Created directly without call, so the result is not checked. The school gives main's
        // school page privileges to tap later in this test.
        ApiFactory.getApi(SchoolApi.class).create(teacher.id, "星光培训", "深圳市").toBlocking().first();
        MainActivity main = enterMain(teacher);
        click(main, R.id.message_entry);
        assertEquals("消息", title(next(MessageActivity.class)));

        click(main, R.id.more_entry);
        MoreActivity more = next(MoreActivity.class);
        click(more, R.id.guide_entry);
        GuideActivity guide = next(GuideActivity.class);
        assertEquals("使用指南", title(guide));
        // The guide screen loads a fixed page into its web view, compared in full.
        assertEquals("http://h5.app.example/good-teacher-guide", shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());

        // a privilege of the school opens its introduction
        RecyclerView privileges = (RecyclerView) main.findViewById(R.id.previlige_list);
        // The privileges arrive asynchronously, so the test waits for at least one row before
        // clicking the first.
        waitUntil(() -> privileges.getChildCount() > 0);
        privileges.getChildAt(0).performClick();
        H5Activity h5 = next(H5Activity.class);
        assertEquals("机构特权介绍", title(h5));
        // The first privilege opens its introduction page with the after flag in the query, and
        // the whole url is compared.
        assertEquals("http://h5.example/inst-intro?after=true", shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
