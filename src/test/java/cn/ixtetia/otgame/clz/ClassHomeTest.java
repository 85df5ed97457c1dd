/*
 * Robolectric tests that drive the class home screen and the screens its drawer and settings open.
 * Each test builds its own teacher, classes and students through the app's API, opens the home
 * from the main class list, then checks both the views and what the server holds afterwards. The
 * private helpers find grid tiles and popup templates by their visible text. They read private
 * fields of the credit view and the sound manager by reflection. After each click they drain the
 * main looper, so posted UI work has run before the next assertion.
 */
package cn.ixtetia.otgame.clz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.RollApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.SoundManager;
import cn.ixtetia.otgame.ui.clz.home.ClassHomeActivity;
import cn.ixtetia.otgame.ui.clz.report.preview.ClassReportPreviewActivity;
import cn.ixtetia.otgame.ui.clz.report.share.ReportShareActivity;
import cn.ixtetia.otgame.ui.clz.rollcall.RollcallActivity;
import cn.ixtetia.otgame.ui.clz.rollcall.list.RollcallListActivity;
import cn.ixtetia.otgame.ui.clz.setting.ClassSettingActivity;
import cn.ixtetia.otgame.ui.clz.teacher.ClassTeacherActivity;
import cn.ixtetia.otgame.ui.game.jigsaw.JigsawActivity;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.student.manage.StudentManageActivity;
import cn.ixtetia.otgame.widget.ClassStudentCreditView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class home and the screens its drawer and settings lead to.
 */
public class ClassHomeTest extends ClassTestBase {

    /**
     * Calls onResume directly rather than moving through the lifecycle, then drains the main
     * looper; tests call this after changing data on another screen, so the home or main screen
     * shows that change before it is read.
     */
    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView grid(ClassHomeActivity home) {
        // Its child views are only the tiles currently laid out, while its adapter count covers
        // every item; the tests use both, for different checks.
        return (RecyclerView) home.findViewById(R.id.students_grid);
    }

    /** The grid's tile that shows this text. */
    private static View tile(ClassHomeActivity home, String text) {
        // Scans the laid-out children in order and returns the first whose texts include the given
        // text, so "小明" finds that student's tile; a missing tile fails with its text instead of
        // returning null.
        RecyclerView grid = grid(home);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + text);
    }

    private static void tap(ClassHomeActivity home, String text) {
        tile(home, text).performClick();
        // Draining the looper here lets the click's popup, selection or toggle take effect before
        // the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object creditView(ClassHomeActivity home, String name, String field) throws Exception {
        // The field name must match a field declared on ClassStudentCreditView itself, or
        // getDeclaredField throws NoSuchFieldException; Field.get boxes a primitive, so callers
        // compare with equals.
        Field value = ClassStudentCreditView.class.getDeclaredField(field);
        value.setAccessible(true);
        return value.get(tile(home, name).findViewById(R.id.credit_view));
    }

    /** Waits until the tile's score reads expected and its animation has ended. */
    private static void waitScore(ClassHomeActivity home, String name, int expected) throws Exception {
        try {
            // Both conditions are needed: the value can already read the new score while the
            // count-up animation runs, and requiring onAnimate false keeps the next step from
            // acting mid-animation.
            waitUntil(() -> creditView(home, name, "creditValue").equals(expected)
                    && creditView(home, name, "onAnimate").equals(false));
        } catch (AssertionError e) {
            // Rethrows the timeout with the score the tile shows now, e.g. "小明 scores 2, not 3",
            // so a failure says how far off it was.
            throw new AssertionError(name + " scores " + creditView(home, name, "creditValue") + ", not " + expected);
        }
    }

    /** The popup's templates on its current tab, by name. */
    private static void reward(PopupWindow popup, boolean bad, String tpl) {
        // Switches to the good or bad tab first, then searches every page the pager has laid out
        // and clicks the first row whose texts include the template name; draining the looper lets
        // the reward and the popup's dismissal run.
        clickIn(popup, bad ? R.id.group_bad : R.id.group_good);
        ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (texts(page.getChildAt(j)).contains(tpl)) {
                    page.getChildAt(j).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no template " + tpl);
    }

    private static List<String> tplNames(PopupWindow popup, int page) {
        ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.viewpager);
        List<String> names = new ArrayList<>();
        // Page index 0 holds the good templates and index 1 the bad ones, as the assertions in
        // rewardOneAllOrChosenStudents show; only rows laid out in the page's RecyclerView are
        // read.
        RecyclerView list = (RecyclerView) pager.getChildAt(page);
        for (int j = 0; j < list.getChildCount(); j++) {
            names.add(((TextView) list.getChildAt(j).findViewById(R.id.name_textview)).getText().toString());
        }
        return names;
    }

    private static String popupTitle(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.title_textview)).getText().toString();
    }

    private static SoundPool soundPool() throws Exception {
        // Read by reflection from the SoundManager singleton, so Robolectric's shadow of this pool
        // can report which raw resources were played.
        Field pool = SoundManager.class.getDeclaredField("credit_soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(SoundManager.getInstance());
    }

    private static List<Object> drawerRows(ClassHomeActivity home) {
        ListView list = (ListView) home.findViewById(R.id.drawer_listview);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Collects adapter items rather than views, so rows that carry no title come back as
            // null, as the drawer assertion expects.
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static void confirm() {
        // Takes whichever AlertDialog was shown last, so this must come right after the click that
        // opens the confirmation; with no dialog shown, getLatestAlertDialog returns null and the
        // call fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void classHomeShowsStudentsAndDrawer() throws Exception {
        Teacher teacher = signup("吴老师");
        Clz clz = newClass(teacher, "一年一班", 1);
        newStudent(clz, "小明");
        newStudent(clz, "小红");
        // A second class with no students, opened at the end to check that the empty view shows
        // from the start.
        newClass(teacher, "一年二班", 2);
        MainActivity main = enterMain(teacher);
        ClassHomeActivity home = openHome(main, "一年一班");

        assertEquals("一年一班", home.getSupportActionBar().getTitle());
        assertEquals(clz.code, ((TextView) home.findViewById(R.id.code_textview)).getText().toString());
        // Four children are the all tile, the two students and the add tile; the text list has
        // five entries because the add tile carries both "+" and "添加学员".
        waitUntil(() -> grid(home).getChildCount() == 4);
        assertEquals("[全班, 小明, 小红, +, 添加学员]", texts(grid(home)).toString());
        assertEquals(View.GONE, home.findViewById(R.id.no_student_view).getVisibility());
        tap(home, "添加学员");
        assertStarted("StudentCreateActivity");

        // a spacer row before the settings and the footer after them carry no title
        assertEquals(Arrays.asList("表现报告", "点名", "排行榜", "拼图聊天室", null, "设置", null), drawerRows(home));
        // Each pair is a drawer title and the short class name its tap must start; assertStarted
        // consumes the started intent, so each pass checks only its own row.
        String[][] rows = {{"表现报告", "ReportShareActivity"}, {"点名", "RollcallActivity"},
                {"排行榜", "GameRankListActivity"}, {"拼图聊天室", "JigsawActivity"}, {"设置", "ClassSettingActivity"}};
        for (String[] row : rows) {
            drawer(home, row[0]);
            assertStarted(row[1]);
        }

        // every student removed on the student screen: the stale tiles go too
        drawer(home, "设置");
        click(next(ClassSettingActivity.class), R.id.student_manage_entry);
        StudentManageActivity manage = next(StudentManageActivity.class);
        click(manage, R.id.edit_button);
        // In edit mode, positions 0 and 1 select both students, so the removal leaves the class
        // empty.
        shadowOf((ListView) manage.findViewById(R.id.listview)).performItemClick(0);
        shadowOf((ListView) manage.findViewById(R.id.listview)).performItemClick(1);
        click(manage, R.id.remove_button);
        confirm();
        waitIdle(manage);
        // The home screen stays alive under the student screen; after the resume, an adapter count
        // of 0 shows the old tiles were dropped, not just covered by the empty view.
        resume(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_student_view).getVisibility());
        assertEquals(0, grid(home).getAdapter().getItemCount());

        ClassHomeActivity empty = openHome(main, "一年二班");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_student_view).getVisibility());
    }

    @Test
    public void rewardOneAllOrChosenStudents() throws Exception {
        Teacher teacher = signup("郑老师");
        Clz clz = newClass(teacher, "二年一班", 1);
        newStudent(clz, "小明");
        newStudent(clz, "小红");
        ClassHomeActivity home = openHome(enterMain(teacher), "二年一班");
        waitUntil(() -> grid(home).getChildCount() == 4);
        // Fetched once before any reward; the shadow's record of played sounds is what the later
        // assertions read.
        SoundPool sound = soundPool();

        // one student, a good template: the score rises and the sound plays
        tap(home, "小明");
        PopupWindow popup = popup();
        assertEquals("小明", popupTitle(popup));
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.edit_button).getVisibility());
        assertEquals("[积极发言, 认真听讲, 完成作业, 乐于助人]", tplNames(popup, 0).toString());
        assertEquals("[上课走神, 迟到早退, 未交作业]", tplNames(popup, 1).toString());
        // "乐于助人" is worth 3, so 小明 goes from 0 to 3, and the popup must close.
        reward(popup, false, "乐于助人");
        assertFalse(popup.isShowing());
        assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.positive_sound));
        waitScore(home, "小明", 3);
        // Clearing the record makes the next assertion see only sounds from the bad reward.
        shadowOf(sound).clearPlayed();

        // all students, a bad template: the scores fall, no sound
        tap(home, "全班");
        popup = popup();
        // Opened from the all tile, the title counts the students, and the edit button is hidden.
        assertEquals("2位学生", popupTitle(popup));
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.edit_button).getVisibility());
        // "迟到早退" takes 1 from each: 小明 3 → 2, 小红 0 → -1.
        reward(popup, true, "迟到早退");
        waitScore(home, "小明", 2);
        waitScore(home, "小红", -1);
        assertFalse(shadowOf(sound).wasResourcePlayed(R.raw.positive_sound));

        // choose mode refuses an empty choice; the all tile toggles all
        click(home, R.id.multi_button);
        View rewardButton = home.findViewById(R.id.multi_reward_button);
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_bar).getVisibility());
        // The reward button is disabled with nothing chosen, yet clicking it still shows the toast
        // asserted next.
        assertFalse(rewardButton.isEnabled());
        click(home, R.id.multi_reward_button);
        assertEquals("请选择至少一位学员", toast());
        assertFalse(texts(grid(home)).contains("添加学员"));
        // The all tile reads "全部选择" until everyone is chosen and "取消全选" after, and tapping it
        // toggles every student at once.
        tap(home, "全部选择");
        assertTrue(rewardButton.isEnabled());
        tap(home, "取消全选");
        assertFalse(rewardButton.isEnabled());
        tap(home, "小明");
        tap(home, "小红");
        assertTrue(rewardButton.isEnabled());
        click(home, R.id.multi_reward_button);
        popup = popup();
        assertEquals("2位学生", popupTitle(popup));
        // The bottom bar hides once the reward popup opens for the chosen students.
        assertEquals(View.GONE, home.findViewById(R.id.bottom_bar).getVisibility());
        // "完成作业" adds 2: 小明 2 → 4, 小红 -1 → 1.
        reward(popup, false, "完成作业");
        waitScore(home, "小明", 4);
        waitScore(home, "小红", 1);

        // Indexes 0 and 1 assume the server returns the students in creation order, 小明 then 小红.
        List<Student> saved = ApiFactory.getApi(ClassApi.class).getClassHomeInfo(clz.id).toBlocking().first()
                .data.getJSONArray("students").toJavaList(Student.class);
        assertEquals(4, saved.get(0).value_sum);
        assertEquals(1, saved.get(1).value_sum);
    }

    @Test
    public void classSettingsRankAndDismiss() throws Exception {
        Teacher teacher = signup("钱老师");
        Clz clz = newClass(teacher, "三年一班", 1);
        MainActivity main = enterMain(teacher);
        ClassHomeActivity home = openHome(main, "三年一班");
        drawer(home, "设置");
        ClassSettingActivity setting = next(ClassSettingActivity.class);
        Switch rank = (Switch) setting.findViewById(R.id.rank_switch);
        // A newly created class starts with the rank list on.
        assertTrue(rank.isChecked());

        // Tapping the entry flips the switch and saves it; waitIdle waits for the loading cover,
        // and then the server's rank_on is checked too.
        click(setting, R.id.rank_entry);
        waitIdle(setting);
        assertFalse(rank.isChecked());
        assertFalse(serverClass(clz.id).rank_on);
        // Until the home is resumed its drawer still offers the rank row, and tapping it gives the
        // "closed" toast instead of opening the list.
        drawer(home, "排行榜");
        assertEquals("排行榜功能已关闭，请到班级设置中打开", toast());
        resume(home);
        assertFalse(drawerRows(home).contains("排行榜"));
        click(setting, R.id.rank_entry);
        waitIdle(setting);
        assertTrue(rank.isChecked());
        resume(home);
        assertTrue(drawerRows(home).contains("排行榜"));

        // The two arrays are parallel and must keep the same length and order.
        int[] entries = {R.id.edit_entry, R.id.teacher_entry, R.id.student_manage_entry, R.id.code_sms_entry};
        String[] screens = {"ClassEditActivity", "ClassTeacherActivity", "StudentManageActivity", "StudentCodeSmsActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(setting, entries[i]);
            assertStarted(screens[i]);
        }

        click(setting, R.id.dismiss_button);
        // The confirmation message must name the class being dismissed.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("三年一班"));
        confirm();
        waitUntil(setting::isFinishing);
        // Dismissing finishes the setting screen and the class home under it.
        assertTrue(home.isFinishing());
        // After the resume the main class list is empty, and the server lists no classes for this
        // teacher.
        resume(main);
        assertEquals(0, ((ListView) main.findViewById(R.id.class_listview)).getAdapter().getCount());
        assertEquals(0, ApiFactory.getApi(ClassApi.class).listByTeacher(teacher.id).toBlocking().first()
                .data.getJSONArray("classes").size());
    }

    @Test
    public void classTeachersListed() throws Exception {
        Teacher teacher = signup("孙老师");
        Clz clz = newClass(teacher, "三年二班", 1);
        Teacher other = signup("李老师");
        // The second teacher joins by the class code; the list shows the creator first, then the
        // teacher who joined.
        ApiFactory.getApi(ClassApi.class).join(other.id, clz.code).toBlocking().first();
        ClassHomeActivity home = openHome(enterMain(teacher), "三年二班");
        drawer(home, "设置");
        click(next(ClassSettingActivity.class), R.id.teacher_entry);
        ClassTeacherActivity teachers = next(ClassTeacherActivity.class);
        assertEquals("[孙老师, 李老师]", texts(teachers.findViewById(R.id.listview)).toString());
    }

    @Test
    public void reportSharesTipsAndPreviews() throws Exception {
        Teacher teacher = signup("赵老师");
        Clz clz = newClass(teacher, "四年二班", 1);
        ClassHomeActivity home = openHome(enterMain(teacher), "四年二班");
        drawer(home, "表现报告");
        ReportShareActivity report = next(ReportShareActivity.class);
        // The first visit shows a tip popup; its ok button closes it and starts the student code
        // entry screen.
        PopupWindow tip = popup();
        clickIn(tip, R.id.ok);
        assertFalse(tip.isShowing());
        assertStarted("StudentCodeEntryActivity");

        RecyclerView platforms = (RecyclerView) report.findViewById(R.id.platforms_grid);
        assertEquals("[微信, 朋友圈]", texts(platforms).toString());
        for (int i = 0; i < 2; i++) {
            platforms.getChildAt(i).performClick();
            // Each platform tile starts an intent wrapping the real share intent in EXTRA_INTENT,
            // and its subject and text carry the class name and id.
            Intent share = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("四年二班的表现报告", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("点击查看表现报告\nhttp://report-h5.example/wechat-auth?redirect=report?class=" + clz.id,
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
        click(report, R.id.sendCode_button);
        assertStarted("StudentCodeEntryActivity");

        // the tip shows once only
        drawer(home, "表现报告");
        next(ReportShareActivity.class);
        // The latest popup is still the first tip, so the second visit showed no new one.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == tip);

        shadowOf(report).clickMenuItem(R.id.menu_preview);
        ClassReportPreviewActivity preview = next(ClassReportPreviewActivity.class);
        WebView web = (WebView) preview.findViewById(R.id.webview);
        assertEquals("https://report-h5.example/report-preview/" + clz.id, shadowOf(web).getLastLoadedUrl());
        // The preview page reaches the app through the JavaScript interface named "android"; the
        // test calls setPageTitle by reflection as the page script would.
        Object page = shadowOf(web).getJavascriptInterface("android");
        Method setPageTitle = page.getClass().getDeclaredMethod("setPageTitle", String.class);
        setPageTitle.setAccessible(true);
        setPageTitle.invoke(page, "四年二班报告");
        // Draining the looper lets any work setPageTitle posts to the main thread run before the
        // action bar title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("四年二班报告", preview.getSupportActionBar().getTitle());
    }

    @Test
    public void rollCallTicksStudentsAndReopensFromTheList() throws Exception {
        Teacher teacher = signup("冯老师");
        Clz clz = newClass(teacher, "五年一班", 1);
        Student gang = newStudent(clz, "小刚");
        Student li = newStudent(clz, "小丽");
        Student qiang = newStudent(clz, "小强");
        ClassHomeActivity home = openHome(enterMain(teacher), "五年一班");
        drawer(home, "点名");
        RollcallActivity rollcall = next(RollcallActivity.class);
        waitIdle(rollcall);
        assertEquals("[]", ticked(rollcall).toString());
        ListView students = (ListView) rollcall.findViewById(R.id.listview);
        // Positions 0 and 1 are 小刚 and 小丽 in creation order; 小强 stays unticked.
        shadowOf(students).performItemClick(0);
        shadowOf(students).performItemClick(1);
        click(rollcall, R.id.confirm_button);
        waitIdle(rollcall);
        assertEquals("点名成功", toast());
        assertEquals(Arrays.asList(gang.id, li.id), serverRoll(clz));

        // the list opens the roll with its students ticked; a change there changes that roll
        click(rollcall, R.id.list_button);
        RollcallListActivity rolls = next(RollcallListActivity.class);
        waitIdle(rolls);
        // The second text of the first row is the roll's time, formatted as four-digit year,
        // month, day, hour and minute.
        assertTrue(texts(rolls.findViewById(R.id.listview)).get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        shadowOf((ListView) rolls.findViewById(R.id.listview)).performItemClick(0);
        RollcallActivity reopened = next(RollcallActivity.class);
        waitIdle(reopened);
        assertEquals("[小刚, 小丽]", ticked(reopened).toString());
        // Unticking 小刚 and confirming must change that same roll, and serverRoll also checks that
        // there is still one.
        shadowOf((ListView) reopened.findViewById(R.id.listview)).performItemClick(0);
        click(reopened, R.id.confirm_button);
        waitIdle(reopened);
        assertEquals(Arrays.asList(li.id), serverRoll(clz));

        // 点名 again today opens today's roll, and its confirm keeps to it
        drawer(home, "点名");
        RollcallActivity today = next(RollcallActivity.class);
        waitIdle(today);
        assertEquals("[小丽]", ticked(today).toString());
        // Position 2 is 小强; confirming again adds him to today's roll rather than starting a
        // second one.
        shadowOf((ListView) today.findViewById(R.id.listview)).performItemClick(2);
        click(today, R.id.confirm_button);
        waitIdle(today);
        assertEquals(Arrays.asList(li.id, qiang.id), serverRoll(clz));
    }

    /** The names ticked on the roll-call screen. */
    static List<String> ticked(RollcallActivity rollcall) {
        // Builds a fresh row with getView(i, null, list) for every adapter position, so rows not
        // laid out are read too; a tick is the checkbox's selected state, not a checked one.
        ListView list = (ListView) rollcall.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox).isSelected()) {
                names.add(((Student) list.getAdapter().getItem(i)).name);
            }
        }
        return names;
    }

    /** The students of the class's only roll, as the server holds it. */
    static List<Integer> serverRoll(Clz clz) {
        // Fails unless exactly one roll exists for the class, then returns its items' student ids
        // in the server's order.
        RollApi api = ApiFactory.getApi(RollApi.class);
        JSONArray rolls = api.listByClass(clz.id).toBlocking().first().data.getJSONArray("rolls");
        assertEquals(1, rolls.size());
        JSONArray items = api.getRoll(rolls.getJSONObject(0).getIntValue("id")).toBlocking().first().data.getJSONArray("rollItems");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ids.add(items.getJSONObject(i).getIntValue("student"));
        }
        return ids;
    }

    /**
     * The jigsaw room page address must carry the teacher id followed by the class id.
     */
    @Test
    public void jigsawRoomOpens() throws Exception {
        Teacher teacher = signup("蒋老师");
        Clz clz = newClass(teacher, "五年二班", 1);
        ClassHomeActivity home = openHome(enterMain(teacher), "五年二班");
        drawer(home, "拼图聊天室");
        JigsawActivity jigsaw = next(JigsawActivity.class);
        assertEquals("http://game-h5.example/jigsaw-chat/" + teacher.id + "/class/" + clz.id,
                shadowOf((WebView) jigsaw.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
