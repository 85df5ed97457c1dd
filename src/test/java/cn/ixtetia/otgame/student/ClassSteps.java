package cn.ixtetia.otgame.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.MetaService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.clz.home.ClassHomeActivity;
import cn.ixtetia.otgame.ui.main.MainActivity;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the student, credit and rank tests: a class set up through the app's API, and
 * the way in from main to its home screen.
 */
public abstract class ClassSteps extends AppTest {

    protected Teacher teacher;
    protected Clz clz;
    protected ActivityController<ClassHomeActivity> homeController;
    protected ClassHomeActivity home;

    /** A fresh teacher with a class holding the named students. */
    protected List<Student> newClass(String... names) {
        teacher = signup("王老师");
        clz = data(ApiFactory.getApi(ClassApi.class).create("", "三年二班", 1, teacher.id)).getObject("class", Clz.class);
        if (names.length == 0) {
            return new ArrayList<>();
        }
        return data(ApiFactory.getApi(StudentApi.class).multiCreate(String.join(",", names), clz.id))
                .getJSONArray("students").toJavaList(Student.class);
    }

    protected static com.alibaba.fastjson.JSONObject data(Observable<ApiResult> call) {
        ApiResult result = call.toBlocking().first();
        assertEquals(result.errorMsg, 0, result.code);
        return result.data;
    }

    /** main → the class's row on the teacher panel → the class home, loaded. */
    protected ClassHomeActivity openHome() throws Exception {
        MainActivity main = enterMain(teacher);
        waitUntil(() -> ServiceFactory.getInstance(MetaService.class).getStudentHeadBgColors() != null);
        ListView classes = (ListView) main.findViewById(R.id.class_listview);
        waitUntil(() -> classes.getAdapter().getCount() > 0);
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        homeController = nextController(ClassHomeActivity.class);
        home = homeController.get();
        waitUntil(() -> home.getSupportActionBar().getTitle().equals(clz.name));
        return home;
    }

    /** Back on the class home after the screens above it closed. */
    protected void backHome() {
        homeController.pause().resume();
    }

    /** Like AppTest.next, but the controller, for screens the test comes back to. */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> expected) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Waits for the screen to finish and destroys it, as Android does after a finish. */
    protected static void closed(ActivityController<?> controller) throws Exception {
        waitUntil(controller.get()::isFinishing);
        controller.pause().stop().destroy();
    }

    /** Taps a drawer row of the class home by its title. */
    protected void drawer(String title) {
        ListView list = (ListView) home.findViewById(R.id.drawer_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** The row or tile at the position of a ListView or RecyclerView, laid out as shown. */
    protected static View item(View list, int position) {
        layout(list);
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        }
        return ((ListView) list).getChildAt(position - ((ListView) list).getFirstVisiblePosition());
    }

    /** Taps a row or tile as the user would. */
    protected static void clickItem(View list, int position) throws Exception {
        View item = item(list, position);
        if (list instanceof ListView) {
            ((ListView) list).performItemClick(item, position, position);
        } else {
            item.performClick();
        }
        waitUntil(() -> true);
    }

    /** The visible texts of the list's rows, laid out. */
    protected static List<String> itemTexts(View list) {
        layout(list);
        return texts(list);
    }

    private static void layout(View list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("popup shown", popup.isShowing());
        return popup.getContentView();
    }

    /** Clicks the button of the alert dialog shown last. */
    protected static String confirm(int which) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(which).performClick();
        waitUntil(() -> true);
        return message;
    }

    /** A field of the object or of its superclasses, read by reflection. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object object, String name) throws Exception {
        for (Class<?> c = object.getClass(); ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** The class's students as the backend now holds them. */
    protected List<Student> serverStudents() {
        return data(ApiFactory.getApi(ClassApi.class).getClassHomeInfo(clz.id)).getJSONArray("students").toJavaList(Student.class);
    }

    /** The student tiles' names on the class home's grid. */
    protected List<String> gridNames() {
        List<String> texts = itemTexts((RecyclerView) home.findViewById(R.id.students_grid));
        texts.removeAll(Arrays.asList("全班", "+", "添加学员"));
        return texts;
    }
}
