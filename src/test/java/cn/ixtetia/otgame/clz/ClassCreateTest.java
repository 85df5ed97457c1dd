/*
 * Robolectric tests that drive the class screens against BackendServer. Each test signs up new
 * teachers, moves through the screens by clicks and typing, and checks toasts, views and the class
 * record read back from the server. Helpers from ClassTestBase (newClass, openHome, serverClass,
 * popup, drawer, waitIdle) do the shared steps. Started activities are only recorded until next
 * builds them, so pickCategory hands the picker's result back to the requesting screen by hand.
 */
package cn.ixtetia.otgame.clz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.ui.clz.create.ClassCreateActivity;
import cn.ixtetia.otgame.ui.clz.create.JoinPanel;
import cn.ixtetia.otgame.ui.clz.edit.ClassEditActivity;
import cn.ixtetia.otgame.ui.clz.home.ClassHomeActivity;
import cn.ixtetia.otgame.ui.clz.select_category.ClassSelectCategoryActivity;
import cn.ixtetia.otgame.ui.clz.setting.ClassSettingActivity;
import cn.ixtetia.otgame.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating, joining and editing a class (class/create, class/join, class/update).
 */
public class ClassCreateTest extends ClassTestBase {

    /** Picks the category at this row of the category screen, which the screen opened for a result. */
    private static void pickCategory(Activity screen, int row) throws Exception {
        // The for-result record keeps the request intent that receiveResult must be given; next
        // then builds the picker from the separate plain start record.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ClassSelectCategoryActivity pick = next(ClassSelectCategoryActivity.class);
        ListView list = (ListView) pick.findViewById(R.id.listview);
        // The rows arrive from the network, so the test waits until all six categories are listed.
        waitUntil(() -> list.getAdapter().getCount() == 6);
        shadowOf(list).performItemClick(row);
        // Picking a row must finish the picker; its result code and intent are then delivered to
        // the requesting screen, which Robolectric does not do by itself.
        assertTrue(pick.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void createClassFromMain() throws Exception {
        MainActivity main = enterMain(signup("陈老师"));
        click(main, R.id.create_class_button);
        ClassCreateActivity create = next(ClassCreateActivity.class);
        waitIdle(create);

        // An empty name is reported before a missing category, so each toast is checked before the
        // next field is filled.
        click(create, R.id.ok_button);
        assertEquals("请输入班级名称", toast());
        type(create, R.id.name_edittext, "三年二班");
        click(create, R.id.ok_button);
        assertEquals("请选择班级类别", toast());

        click(create, R.id.category_edittext);
        // Row 1 is saved as category 2 (数学), as asserted after creation; row 5 in the edit test
        // likewise gives 6, so category equals row index plus one here.
        pickCategory(create, 1);
        assertEquals("数学", text(create, R.id.category_edittext));

        // the school intro: without a school its ok leads to creating one
        click(create, R.id.intro_button);
        // The intro popup's ok only has to start the school screen; assertStarted checks the start
        // by class name.
        clickIn(popup(), R.id.ok);
        assertStarted("SchoolCreateActivity");

        click(create, R.id.ok_button);
        ClassHomeActivity home = next(ClassHomeActivity.class);
        // Creating opens the class home and finishes the create screen.
        assertTrue(create.isFinishing());
        waitIdle(home);
        // The new class's id comes from the home intent's classId extra; 0 is the default when the
        // extra is missing.
        Clz clz = serverClass(home.getIntent().getIntExtra("classId", 0));
        assertEquals("三年二班", clz.name);
        assertEquals(2, clz.category);
        assertEquals("三年二班", home.getSupportActionBar().getTitle());
        // The join code shown on the home screen must equal the code the server assigned.
        assertEquals(clz.code, text(home, R.id.code_textview));
    }

    @Test
    public void joinClassByCode() throws Exception {
        Clz clz = newClass(signup("林老师"), "四年一班", 1);
        MainActivity main = enterMain(signup("黄老师"));
        click(main, R.id.create_class_button);
        ClassCreateActivity create = next(ClassCreateActivity.class);
        waitIdle(create);
        click(create, R.id.group_join);
        // Tapping the join tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) create.findViewById(R.id.viewpager)).getCurrentItem());
        JoinPanel join = null;
        ViewPager pager = (ViewPager) create.findViewById(R.id.viewpager);
        // The panel is found by type rather than by child index, since a ViewPager's child order
        // need not match its page numbers.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof JoinPanel) {
                join = (JoinPanel) pager.getChildAt(i);
            }
        }

        ((TextView) join.findViewById(R.id.code_edittext)).setText("000000");
        join.findViewById(R.id.ok_button).performClick();
        waitIdle(create);
        // An unknown code is reported by a toast, and the screen stays open for another try.
        assertEquals("班级号不存在", toast());
        assertFalse(create.isFinishing());

        ((TextView) join.findViewById(R.id.code_edittext)).setText(clz.code);
        join.findViewById(R.id.ok_button).performClick();
        ClassHomeActivity home = next(ClassHomeActivity.class);
        waitIdle(home);
        assertEquals("四年一班", home.getSupportActionBar().getTitle());
        // Joining opens the class the first teacher created, checked by id as well as by title.
        assertEquals(clz.id, home.getIntent().getIntExtra("classId", 0));
    }

    @Test
    public void editClassKeepsItsOwnCategory() throws Exception {
        Teacher teacher = signup("周老师");
        Clz clz = newClass(teacher, "五年三班", 3);
        // The class is created with category 3, which the edit screen shows as 英语.
        ClassHomeActivity home = openHome(enterMain(teacher), "五年三班");
        drawer(home, "设置");
        ClassSettingActivity setting = next(ClassSettingActivity.class);
        click(setting, R.id.edit_entry);
        ClassEditActivity edit = next(ClassEditActivity.class);
        waitIdle(edit);
        assertEquals("五年三班", text(edit, R.id.name_edittext));
        assertEquals("英语", text(edit, R.id.category_edittext));
        // a picked id the loaded list lacks empties the field
        click(edit, R.id.category_selection);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker's start is also recorded as a plain start; taking it off here keeps the next
        // call to next() from seeing this unused picker.
        shadowOf(edit.getApplication()).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("category", 99));
        assertEquals("", text(edit, R.id.category_edittext));

        // only a new name: the category stays
        type(edit, R.id.name_edittext, "五年四班");
        // Saving after only the name changed must keep the stored category 3, even though the
        // unknown pick emptied the field.
        click(edit, R.id.ok_button);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("五年四班", serverClass(clz.id).name);
        assertEquals(3, serverClass(clz.id).category);

        // The setting screen stays open under the finished edit screen, so its entry can be
        // clicked again for a second edit.
        click(setting, R.id.edit_entry);
        edit = next(ClassEditActivity.class);
        waitIdle(edit);
        assertEquals("五年四班", text(edit, R.id.name_edittext));
        click(edit, R.id.category_selection);
        // Row 5 gives category 6, shown as 体育.
        pickCategory(edit, 5);
        assertEquals("体育", text(edit, R.id.category_edittext));
        click(edit, R.id.ok_button);
        waitUntil(edit::isFinishing);
        // This time the category changes, while the name from the first edit is kept.
        assertEquals(6, serverClass(clz.id).category);
        assertEquals("五年四班", serverClass(clz.id).name);
    }
}
