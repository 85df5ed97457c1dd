/*
 * Base for the class-screen tests. Its static helpers create classes and students through the API
 * and read a class back from the server. Each API call blocks on its Observable's first emission,
 * so the data exists before any screen opens. The UI helpers walk from the main class list into a
 * class home, tap drawer rows, wait for loading covers, and check the activity or popup each step
 * should open.
 */
package cn.ixtetia.otgame.clz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.ui.clz.home.ClassHomeActivity;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.widget.CommonLoadingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setup through the app's API and the steps the class screens' tests share.
 */
public abstract class ClassTestBase extends AppTest {

    static Clz newClass(Teacher teacher, String name, int category) {
        // The empty first argument and the category are passed through unchanged, and the created
        // class is mapped from the response's "class" object.
        return ApiFactory.getApi(ClassApi.class).create("", name, category, teacher.id)
                .toBlocking().first().data.getObject("class", Clz.class);
    }

    static Student newStudent(Clz clz, String name) {
        // Only the name and class are given; the null and 0 arguments are passed through
        // unchanged.
        return ApiFactory.getApi(StudentApi.class).create(name, null, clz.id, 0)
                .toBlocking().first().data.getObject("student", Student.class);
    }

    /** The class as the server holds it now. */
    static Clz serverClass(int classId) {
        return ApiFactory.getApi(ClassApi.class).getClassHomeInfo(classId)
                .toBlocking().first().data.getObject("class", Clz.class);
    }

    /** From main's class list, as the teacher taps the class. */
    static ClassHomeActivity openHome(MainActivity main, String className) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.class_listview);
        // The list loads after the screen opens, so the wait for at least one row comes before any
        // search; the first class with a matching name is tapped.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (className.equals(((Clz) list.getAdapter().getItem(i)).name)) {
                shadowOf(list).performItemClick(i);
                ClassHomeActivity home = next(ClassHomeActivity.class);
                waitIdle(home);
                return home;
            }
        }
        throw new AssertionError("no class " + className);
    }

    /** Taps the drawer row with this title. */
    static void drawer(ClassHomeActivity home, String title) {
        ListView list = (ListView) home.findViewById(R.id.drawer_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared as titles with equals, so rows without a title never match; the
            // click is not followed by a looper drain.
            if (title.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Waits until the screen's loading overlay is gone. */
    static void waitIdle(Activity activity) throws Exception {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        waitUntil(() -> {
            // Only direct children of the content frame are checked, so a CommonLoadingView nested
            // deeper would not hold up the wait.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof CommonLoadingView) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The next activity started is this one (it is not built). */
    static void assertStarted(String activity) {
        // getNextStartedActivity consumes the intent, so consecutive calls check consecutive
        // starts; the name is cut after the last dot, e.g. ".ui.main.MainActivity" gives
        // "MainActivity".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(activity, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that was shown and then dismissed fails here as well as a missing one.
        assertTrue("no popup", popup != null && popup.isShowing());
        return popup;
    }

    static void clickIn(PopupWindow popup, int id) {
        // The click is followed by a main-looper drain, so the popup's reaction is visible to the
        // caller.
        View view = popup.getContentView().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
