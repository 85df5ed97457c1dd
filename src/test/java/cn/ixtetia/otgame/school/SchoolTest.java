/*
 * Covers creating a school from the class-creation flow, the create form's checks, editing a
 * school, and listing a school's classes and teachers. The find helper walks a dialog's view tree
 * to reach the city picker's NumberPicker columns and its first Button. schoolOnServer fetches the
 * logged-in teacher's school back from the server to check what was saved. MainTest's call,
 * createSchool, createClass and schoolPanel are reused for seeding data and for locating main's
 * school page. The tests drive screens opened from main without returning to it, so resume calls
 * main's onResume by hand before checking that main shows the changes.
 */
package cn.ixtetia.otgame.school;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.clz.create.ClassCreateActivity;
import cn.ixtetia.otgame.ui.clz.create.CreatePanel;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.main.MainSchoolPanel;
import cn.ixtetia.otgame.ui.school.clz_and_teacher.SchoolCTListActivity;
import cn.ixtetia.otgame.ui.school.create.SchoolCreateActivity;
import cn.ixtetia.otgame.ui.school.edit.SchoolEditActivity;

import static cn.ixtetia.otgame.main.MainTest.call;
import static cn.ixtetia.otgame.main.MainTest.createClass;
import static cn.ixtetia.otgame.main.MainTest.createSchool;
import static cn.ixtetia.otgame.main.MainTest.schoolPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating and editing a school, and its classes and teachers, against the backend stand-in.
 */
public class SchoolTest extends AppTest {

    /**
     * Depth-first walk that adds root before its descendants, so matches come back in layout
     * order. The same list is passed down the recursion and returned, which lets callers index the
     * result directly.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** The shown city picker's columns. */
    private static List<NumberPicker> picker() {
        // Reads the most recently shown dialog. Callers treat index 0 as the province column and
        // index 1 as the city column, which relies on that order of NumberPickers in the dialog's
        // layout.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
    }

    private static String shown(NumberPicker column) {
        // The displayed values are indexed by the picker's value, which holds only when the
        // picker's minimum is 0.
        return column.getDisplayedValues()[column.getValue()];
    }

    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the first Button found in the dialog's tree, taken to be the confirm action. A
        // layout that placed another button earlier would change what this presses.
        find(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static JSONObject schoolOnServer() {
        // getMySchool is the school the login service holds for the current teacher. Its id is
        // used to fetch the server's copy, so assertions check stored data rather than the screen.
        int id = ServiceFactory.getInstance(LoginService.class).getMySchool().id;
        return call(ApiFactory.getApi(SchoolApi.class).getInfo(id)).getJSONObject("school");
    }

    /** Main comes to the front again after the screens it opened. */
    private static void resume(MainActivity main) {
        // Calls onResume directly through the instrumentation, without pausing main first.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    @Test
    public void createSchoolFromTheClassCreateScreen() throws Exception {
        MainActivity main = enterMain(signup("赵老师"));
        click(main, R.id.create_class_button);
        ClassCreateActivity classCreate = next(ClassCreateActivity.class);
        click(classCreate, R.id.intro_button);
        // The intro button shows a popup, and its ok button leads to the school creation screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        SchoolCreateActivity create = next(SchoolCreateActivity.class);

        // the one-time intro page covers the form until its button calls the app
        WebView intro = (WebView) create.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // The page is reported as loaded before its JavaScript interface named android is looked
        // up. goToCreateSchool is then invoked reflectively, as the page's script would call it,
        // which must hide the web view.
        shadowOf(intro).performSuccessfulPageLoadClientCallbacks();
        Object page = shadowOf(intro).getJavascriptInterface("android");
        Method goToCreate = page.getClass().getMethod("goToCreateSchool");
        // setAccessible lets the reflective call through even when the interface's class is not
        // public.
        goToCreate.setAccessible(true);
        goToCreate.invoke(page);
        assertEquals(View.GONE, intro.getVisibility());

        // the stand-in places this machine's loopback address in 广东 深圳
        waitUntil(() -> text(create, R.id.city_edittext).equals("深圳市"));
        click(create, R.id.city_selection);
        List<NumberPicker> columns = picker();
        assertEquals(Arrays.asList("广东省", "深圳市"), Arrays.asList(shown(columns.get(0)), shown(columns.get(1))));
        // Index 0 of the city column is 广州市 in this province, as the assertion after confirming
        // shows. The field changes only once the picker is confirmed.
        columns.get(1).setValue(0);
        confirmPicker();
        assertEquals("广州市", text(create, R.id.city_edittext));

        type(create, R.id.name_edittext, "育才培训");
        click(create, R.id.ok_button);
        waitUntil(create::isFinishing);
        JSONObject school = schoolOnServer();
        assertEquals("广州市", school.getString("city"));
        // Once the school exists, the create panel back in the class-create screen shows the new
        // school's code, so a class can be created under it.
        View createPanel = find(classCreate.findViewById(R.id.viewpager), CreatePanel.class, new ArrayList<>()).get(0);
        assertEquals(school.getString("code"), text(createPanel, R.id.code_edittext));

        resume(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.switch_button).getVisibility());
        // The switch is visible now that the teacher has a school. Switching must show the school
        // page with the new name once it loads.
        click(main, R.id.switch_button);
        waitUntil(() -> texts(schoolPanel(main)).contains("育才培训"));
    }

    @Test
    public void createSchoolChecksAndUnknownCity() throws Exception {
        Teacher teacher = signup("吴老师");
        enterMain(teacher);
        // an address the lookup does not know (the service keeps it across tests: put it back)
        LoginService login = ServiceFactory.getInstance(LoginService.class);
        // setMyIP gives the lookup an address it cannot place, so the city field ends up showing
        // 未知. The finally block sets it back to null even when the wait times out.
        login.setMyIP("203.0.113.7");
        SchoolCreateActivity create;
        try {
            create = start(SchoolCreateActivity.class);
            waitUntil(() -> text(create, R.id.city_edittext).equals("未知"));
        } finally {
            login.setMyIP(null);
        }

        // An empty name is reported before the city, so the name has to be filled first to reach
        // the city check.
        click(create, R.id.ok_button);
        assertEquals("请输入机构名称", toast());
        type(create, R.id.name_edittext, "吴氏书院");
        type(create, R.id.city_edittext, "");
        click(create, R.id.ok_button);
        assertEquals("请选择机构所在城市", toast());

        // the backend allows one school per teacher: its refusal is shown and the screen stays
        createSchool(teacher, "先建的机构");
        type(create, R.id.city_edittext, "深圳市");
        click(create, R.id.ok_button);
        waitUntil(() -> "你已经创建过机构".equals(toast()));
        assertFalse(create.isFinishing());
    }

    @Test
    public void editSchool() throws Exception {
        Teacher teacher = signup("钱校长");
        createSchool(teacher, "明日学堂");
        MainActivity main = enterMain(teacher);
        click(main, R.id.switch_button);
        MainSchoolPanel panel = schoolPanel(main);
        panel.findViewById(R.id.edit_button).performClick();
        SchoolEditActivity edit = next(SchoolEditActivity.class);
        assertEquals("明日学堂", text(edit, R.id.name_edittext));

        // the picker starts at the school's city
        click(edit, R.id.city_edittext);
        List<NumberPicker> columns = picker();
        assertEquals(Arrays.asList("广东省", "深圳市"), Arrays.asList(shown(columns.get(0)), shown(columns.get(1))));
        // Index 3 of the city column gives 珠海市 here.
        columns.get(1).setValue(3);
        confirmPicker();
        assertEquals("珠海市", text(edit, R.id.city_edittext));

        // A name of a single space counts as empty and gets the same toast as no name at all.
        type(edit, R.id.name_edittext, " ");
        click(edit, R.id.ok_button);
        assertEquals("请输入机构名称", toast());
        type(edit, R.id.name_edittext, "明日教育");
        click(edit, R.id.ok_button);
        waitUntil(edit::isFinishing);
        assertEquals("珠海市", schoolOnServer().getString("city"));

        resume(main);
        // After main resumes, the panel shows the edited name.
        assertEquals("明日教育", text(panel, R.id.school_name_textview));
    }

    @Test
    public void schoolClassesAndTeachers() throws Exception {
        Teacher owner = signup("孙校长");
        String code = createSchool(owner, "晨光学校").getString("code");
        createClass(owner, code, "一班");
        MainActivity main = enterMain(owner);
        click(main, R.id.switch_button);
        MainSchoolPanel panel = schoolPanel(main);
        // The count shows one class against a limit of 5 for this school.
        assertEquals("班级数： 1/5", text(panel, R.id.class_entry));
        // a class another teacher opened in the school meanwhile
        createClass(signup("周老师"), code, "二班");

        // The class entry opens the list of the school's classes and teachers, which loads after
        // the second class was created.
        panel.findViewById(R.id.class_entry).performClick();
        SchoolCTListActivity list = next(SchoolCTListActivity.class);
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        // The list screen's pager holds the class list as child 0 and the teacher list as child 1.
        // That child order is assumed here, not looked up by id.
        ListView classes = (ListView) pager.getChildAt(0);
        ListView teachers = (ListView) pager.getChildAt(1);
        // Each class row contributes its name and its teacher line, so two classes give four
        // texts. Both the owner and the second teacher appear in the teacher list.
        waitUntil(() -> classes.getChildCount() == 2 && teachers.getChildCount() == 2);
        assertEquals(Arrays.asList("一班", "任课教师： 孙校长", "二班", "任课教师： 周老师"), texts(classes));
        assertEquals(Arrays.asList("孙校长", "周老师"), texts(teachers));
        click(list, R.id.group_teacher);
        // The teacher tab switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());

        resume(main);
        // After main resumes, the count includes the other teacher's class, going from 1 to 2.
        assertEquals("班级数： 2/5", text(panel, R.id.class_entry));
    }
}
