package cn.ixtetia.otgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.ixtetia.otgame.api.CaptchaApi;
import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.others.entry.EntryActivity;
import stub.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs, the app starts as Robolectric starts it, and
 * the statics that outlive one test (Glide's tag id, EventBus, the services) are put back after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String PASSWORD = "secret1";

    private static int accounts;

    @Before
    public void startBackend() {
        BackendServer.startOnce();
    }

    @After
    public void resetStatics() throws Exception {
        // windows left open would take late redraws (image loads, animations) into the next test
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        setStatic(ViewTarget.class, "tagId", null);
        setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        setStatic(EventBus.class, "defaultInstance", null);
        ServiceFactory.reset();
    }

    private static void setStatic(Class<?> clz, String name, Object value) throws Exception {
        Field field = clz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds; network replies arrive on other threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity that the app starts and starts it, as Android would. */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs a new teacher up on the backend through the app's API. */
    public static Teacher signup(String name) {
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + accounts++) % 100000000);
        ApiFactory.getApi(CaptchaApi.class).send_signup(phone).toBlocking().first();
        ApiResult result = ApiFactory.getApi(TeacherApi.class)
                .signup(phone, PASSWORD, name, BackendServer.lastCaptcha(phone)).toBlocking().first();
        return result.data.getObject("teacher", Teacher.class);
    }

    /** Starts the app as the teacher who logged in before: the entry screen logs in again and opens main. */
    public static MainActivity enterMain(Teacher teacher) throws Exception {
        AppValue.setAsInt("LOGIN_USER", teacher.id);
        start(EntryActivity.class);
        return next(MainActivity.class);
    }

    public static <T extends Activity> T start(Class<T> clz) {
        return Robolectric.buildActivity(clz).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
