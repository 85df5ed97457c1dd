/*
 * Drives each student task through the real screens, starting from the class home, on top of the
 * ClassSteps helpers. Every test first builds a fresh class on the backend with newClass and then
 * opens its home with openHome, which the drawer and grid helpers depend on. A screen the test
 * returns to is held as a controller from nextController, so it can later be paused and resumed or
 * closed. Each result is checked twice: on screen through toasts, gridNames and itemTexts, and on
 * the backend through serverStudents.
 */
package cn.ixtetia.otgame.student;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.MetaService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.clz.report.share.ReportShareActivity;
import cn.ixtetia.otgame.ui.clz.setting.ClassSettingActivity;
import cn.ixtetia.otgame.ui.student.code.download.StudentCodeDownloadActivity;
import cn.ixtetia.otgame.ui.student.code.entry.StudentCodeEntryActivity;
import cn.ixtetia.otgame.ui.student.code.single_copy.StudentCodeSingleCopyActivity;
import cn.ixtetia.otgame.ui.student.code.sms.StudentCodeSmsActivity;
import cn.ixtetia.otgame.ui.student.create.StudentCreateActivity;
import cn.ixtetia.otgame.ui.student.edit.StudentEditActivity;
import cn.ixtetia.otgame.ui.student.manage.StudentManageActivity;
import cn.ixtetia.otgame.ui.student.select_head.StudentSelectHeadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student jobs, each from the class home as the app opens it.
 */
public class StudentJobsTest extends ClassSteps {

    @Test
    public void createStudentsOneAndByNames() throws Exception {
        // With no names, newClass skips the multiCreate call and returns an empty list, so the
        // home starts with no students and shows its empty view.
        newClass();
        openHome();
        assertTrue(home.findViewById(R.id.no_student_view).isShown());

        click(home, R.id.add_button);
        StudentCreateActivity create = next(StudentCreateActivity.class);
        // The head image's tag holds the chosen icon path. Waiting for it ensures a default icon
        // is in place before saving, and the last assertion of this test checks that the backend
        // stored this same tag.
        waitUntil(() -> create.findViewById(R.id.head_image_view).getTag() != null);
        type(create, R.id.name_edittext, "张三");
        click(create, R.id.gender_selection_girl);
        click(create, R.id.ok_button);
        waitUntil(create::isFinishing);
        assertEquals("创建成功", toast());
        // backHome pauses and resumes the home controller, as happens when the screen above it
        // closes, before the grid is read.
        backHome();
        // gridNames removes the whole-class and add tiles, so only student names are compared.
        assertEquals(Arrays.asList("张三"), gridNames());

        click(home, R.id.add_button);
        StudentCreateActivity multi = next(StudentCreateActivity.class);
        click(multi, R.id.multi_add);
        assertTrue(multi.findViewById(R.id.multi_add_panel).isShown());
        assertFalse(multi.findViewById(R.id.single_add_panel).isShown());
        // a blank line between names is dropped as it is typed
        type(multi, R.id.name_textarea, "李四\n\n王五");
        // The two line breaks collapse to one as the text is typed, so the backend receives
        // exactly two names.
        assertEquals("李四\n王五", text(multi, R.id.name_textarea));
        click(multi, R.id.ok_button);
        waitUntil(multi::isFinishing);
        backHome();
        assertEquals(Arrays.asList("张三", "李四", "王五"), gridNames());
        List<Student> saved = serverStudents();
        assertEquals(3, saved.size());
        // The first saved student is the one made on the single form with the girl option, so
        // gender 1 stands for a girl.
        assertEquals(1, saved.get(0).gender);
        assertEquals(create.findViewById(R.id.head_image_view).getTag(), saved.get(0).head_icon);
    }

    @Test
    public void createChecksNameGenderAndNames() throws Exception {
        newClass();
        openHome();
        click(home, R.id.add_button);
        StudentCreateActivity create = next(StudentCreateActivity.class);
        // The checks run in order, name before gender. Each refusal shows a toast and leaves the
        // screen open.
        click(create, R.id.ok_button);
        assertEquals("请输入学员姓名", toast());
        type(create, R.id.name_edittext, "张三");
        click(create, R.id.ok_button);
        assertEquals("请选择学员性别", toast());

        click(create, R.id.multi_add);
        click(create, R.id.ok_button);
        assertEquals("请至少输入一位学员的姓名", toast());
        // pasted with a leading blank line: the breaks go, the first name stays whole
        type(create, R.id.name_textarea, "\n\n周子豪\n陈思琪");
        assertEquals("周子豪\n陈思琪", text(create, R.id.name_textarea));
        // Ok is never pressed after the names are typed, and the earlier presses were all refused,
        // so the screen stays open and the backend holds no student.
        assertFalse(create.isFinishing());
        assertTrue(serverStudents().isEmpty());
    }

    @Test
    public void pickHeadIcon() throws Exception {
        newClass();
        openHome();
        click(home, R.id.add_button);
        StudentCreateActivity create = next(StudentCreateActivity.class);
        click(create, R.id.head_image_view);
        // The two activities are built separately, so the test keeps this request and later
        // delivers the picker's result to create by hand with receiveResult.
        Intent request = shadowOf(create).getNextStartedActivityForResult().intent;
        StudentSelectHeadActivity pick = next(StudentSelectHeadActivity.class);
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.icons_grid);
        // There is one tile per background colour from MetaService, matched by index.
        waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        List<String> colors = ServiceFactory.getInstance(MetaService.class).getStudentHeadBgColors();
        for (int i = 0; i < 8; i++) {
            assertEquals(Color.parseColor(colors.get(i)), bgColor(item(grid, i).findViewById(R.id.head_part)));
        }

        // Tapping position 2, the third tile, finishes the picker with an icon path ending in
        // /3.png, so file names count from 1. The create screen then takes the background colour
        // at the same index.
        clickItem(grid, 2);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        shadowOf(create).receiveResult(request, shadowOf(pick).getResultCode(), result);
        String icon = result.getStringExtra("icon");
        assertTrue(icon, icon.endsWith("/3.png"));
        assertEquals(icon, create.findViewById(R.id.head_image_view).getTag());
        assertEquals(Color.parseColor(colors.get(2)), bgColor(create.findViewById(R.id.head_part)));

        type(create, R.id.name_edittext, "张三");
        click(create, R.id.gender_selection_boy);
        click(create, R.id.ok_button);
        waitUntil(create::isFinishing);
        assertEquals(icon, serverStudents().get(0).head_icon);
    }

    @Test
    public void editStudentFromPopupAndManageList() throws Exception {
        newClass("张三", "李四");
        openHome();
        // Position 1 is the first student, 张三, because the grid has one other tile ahead of the
        // students.
        clickItem(home.findViewById(R.id.students_grid), 1);
        popup().findViewById(R.id.edit_button).performClick();
        // The controller is kept so that closed can wait for the finish and destroy the screen
        // before the home is resumed.
        ActivityController<StudentEditActivity> editController = nextController(StudentEditActivity.class);
        StudentEditActivity edit = editController.get();
        assertEquals("张三", text(edit, R.id.name_edittext));
        type(edit, R.id.name_edittext, "张小三");
        click(edit, R.id.gender_selection_girl);
        click(edit, R.id.ok_button);
        closed(editController);
        assertEquals("修改成功", toast());
        backHome();
        assertEquals(Arrays.asList("张小三", "李四"), gridNames());

        // The second route goes drawer, then settings, then student manage. That list has no
        // leading tile, so position 1 is 李四.
        drawer("设置");
        ClassSettingActivity setting = next(ClassSettingActivity.class);
        click(setting, R.id.student_manage_entry);
        ActivityController<StudentManageActivity> manage = nextController(StudentManageActivity.class);
        View list = manage.get().findViewById(R.id.listview);
        clickItem(list, 1);
        StudentEditActivity edit2 = next(StudentEditActivity.class);
        assertEquals("李四", text(edit2, R.id.name_edittext));
        type(edit2, R.id.name_edittext, "李思");
        click(edit2, R.id.ok_button);
        waitUntil(edit2::isFinishing);
        // The manage screen is resumed by hand so that its list reflects the edit before its texts
        // are read.
        manage.pause().resume();
        assertEquals(Arrays.asList("张小三", "李思"), itemTexts(list));

        List<Student> saved = serverStudents();
        assertEquals("张小三", saved.get(0).name);
        assertEquals(1, saved.get(0).gender);
        assertEquals("李思", saved.get(1).name);
        // No gender was tapped in the second edit, so 李四 keeps the 0 that multiCreate gave every
        // student.
        assertEquals(0, saved.get(1).gender);
    }

    @Test
    public void editShowsGenderChecksNameAndKeepsStudentOnRefusal() throws Exception {
        newClass();
        // The student is created directly with gender 1, so the edit screen has a preselected
        // gender to show.
        Student girl = data(ApiFactory.getApi(StudentApi.class).create("张三", null, clz.id, 1)).getObject("student", Student.class);
        openHome();
        clickItem(home.findViewById(R.id.students_grid), 1);
        popup().findViewById(R.id.edit_button).performClick();
        StudentEditActivity edit = next(StudentEditActivity.class);
        // The selected option's label is drawn white and the other is not. label reads the first
        // child of each option group.
        assertEquals(Color.WHITE, label(edit, R.id.gender_selection_girl).getCurrentTextColor());
        assertTrue(Color.WHITE != label(edit, R.id.gender_selection_boy).getCurrentTextColor());

        // An empty name is refused locally with a toast.
        type(edit, R.id.name_edittext, "");
        click(edit, R.id.ok_button);
        assertEquals("请输入学员姓名", toast());

        // removed meanwhile on another device: the server refuses, the class keeps the old name
        data(ApiFactory.getApi(StudentApi.class).multiDelete(String.valueOf(girl.id)));
        type(edit, R.id.name_edittext, "张三丰");
        click(edit, R.id.ok_button);
        // This refusal arrives only with the server's response, so the test waits for the toast
        // instead of reading it at once.
        waitUntil(() -> "学员不存在".equals(toast()));
        assertFalse(edit.isFinishing());
        // ClassService's cached student list still holds the old name after the refusal.
        assertEquals("张三", ServiceFactory.getInstance(ClassService.class).getStudents().get(0).name);
    }

    @Test
    public void manageRemovesChosenStudents() throws Exception {
        newClass("张三", "李四", "王五");
        openHome();
        StudentManageActivity manage = openManage();
        View list = manage.findViewById(R.id.listview);
        // Entering edit mode turns the button into cancel and shows the bottom bar. Remove stays
        // disabled until a row is chosen.
        click(manage, R.id.edit_button);
        assertEquals("取消", text(manage, R.id.edit_button));
        assertTrue(manage.findViewById(R.id.bottom_part).isShown());
        assertFalse(manage.findViewById(R.id.remove_button).isEnabled());

        clickItem(list, 0);
        // Both a row click and a direct checkbox tap toggle a choice. Here rows 0 and 2 are
        // chosen.
        item(list, 2).findViewById(R.id.checkbox).performClick();
        assertTrue(item(list, 0).findViewById(R.id.checkbox).isSelected());
        assertFalse(item(list, 1).findViewById(R.id.checkbox).isSelected());
        assertTrue(item(list, 2).findViewById(R.id.checkbox).isSelected());
        assertTrue(manage.findViewById(R.id.remove_button).isEnabled());

        click(manage, R.id.remove_button);
        // The confirm message counts the chosen rows (2 here), and the positive button starts the
        // removal.
        assertEquals("确认将这2名学员移除？", confirm(DialogInterface.BUTTON_POSITIVE));
        // Removal goes through the backend, so the test waits for the list to shrink before
        // checking that edit mode has ended.
        waitUntil(() -> ((ListView) list).getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("李四"), itemTexts(list));
        assertEquals("编辑", text(manage, R.id.edit_button));
        assertFalse(manage.findViewById(R.id.bottom_part).isShown());
        assertEquals(1, serverStudents().size());
        backHome();
        assertEquals(Arrays.asList("李四"), gridNames());
    }

    @Test
    public void manageChoiceTogglesAndCancelKeepsStudents() throws Exception {
        newClass("张三", "李四");
        openHome();
        StudentManageActivity manage = openManage();
        View list = manage.findViewById(R.id.listview);
        click(manage, R.id.edit_button);
        clickItem(list, 0);
        // Two clicks on the same row choose it and then clear it, leaving remove disabled.
        clickItem(list, 0);
        assertFalse(manage.findViewById(R.id.remove_button).isEnabled());
        clickItem(list, 1);
        click(manage, R.id.remove_button);
        // The negative button dismisses the dialog, and no student is removed from the backend or
        // the list.
        assertEquals("确认将这1名学员移除？", confirm(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, serverStudents().size());
        assertEquals(Arrays.asList("张三", "李四"), itemTexts(list));

        // leaving edit mode drops the choice
        click(manage, R.id.edit_button);
        // Outside edit mode the checkboxes are hidden.
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.checkbox).getVisibility());
        click(manage, R.id.edit_button);
        assertFalse(item(list, 1).findViewById(R.id.checkbox).isSelected());
        assertFalse(manage.findViewById(R.id.remove_button).isEnabled());
    }

    @Test
    public void studentCodesCopyMailAndSms() throws Exception {
        List<Student> students = newClass("张三", "李四");
        openHome();
        drawer("表现报告");
        ReportShareActivity share = next(ReportShareActivity.class);
        click(share, R.id.sendCode_button);
        StudentCodeEntryActivity entry = next(StudentCodeEntryActivity.class);
        click(entry, R.id.single_copy_button);
        // The entry screen finishes itself as soon as a way of sending is chosen.
        assertTrue(entry.isFinishing());
        StudentCodeSingleCopyActivity copy = next(StudentCodeSingleCopyActivity.class);
        View list = copy.findViewById(R.id.listview);
        String code0 = students.get(0).code;
        String code1 = students.get(1).code;
        // Each row contributes three texts: the name, the code and the copy button's label.
        assertEquals(Arrays.asList("张三", code0, "复制", "李四", code1, "复制"), itemTexts(list));
        item(list, 0).findViewById(R.id.copy_button).performClick();
        item(list, 1).findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clipboard holds the last code copied, and only that row's button reads 已复制. The
        // first row is back to 复制.
        assertEquals(Arrays.asList("张三", code0, "复制", "李四", code1, "已复制"), itemTexts(list));

        // The share screen is still open beneath, so tapping its button again opens a new entry
        // screen.
        click(share, R.id.sendCode_button);
        click(next(StudentCodeEntryActivity.class), R.id.download_button);
        StudentCodeDownloadActivity download = next(StudentCodeDownloadActivity.class);
        TextView email = (TextView) download.findViewById(R.id.email_edittext);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so this checks the plain text
        // class whatever flags are set.
        assertEquals(InputType.TYPE_CLASS_TEXT, email.getInputType() & InputType.TYPE_MASK_CLASS);
        // An address without @ is refused locally, and the screen stays open.
        type(download, R.id.email_edittext, "teacher.example.com");
        click(download, R.id.ok_button);
        assertEquals("请输入正确的邮箱地址", toast());
        assertFalse(download.isFinishing());
        type(download, R.id.email_edittext, "teacher@example.com");
        click(download, R.id.ok_button);
        waitUntil(download::isFinishing);
        assertEquals("邮件已发送", toast());

        drawer("设置");
        click(next(ClassSettingActivity.class), R.id.code_sms_entry);
        StudentCodeSmsActivity sms = next(StudentCodeSmsActivity.class);
        assertEquals(Arrays.asList("张三", "李四"), itemTexts(sms.findViewById(R.id.listview)));
    }

    /**
     * This route goes drawer, then settings, then manage. It returns the activity itself, for
     * tests that never come back to it.
     */
    private StudentManageActivity openManage() throws Exception {
        drawer("设置");
        click(next(ClassSettingActivity.class), R.id.student_manage_entry);
        return next(StudentManageActivity.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView label(android.app.Activity activity, int id) {
        return (TextView) ((android.view.ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /**
     * The background must be a ColorDrawable. Any other kind fails the cast.
     */
    private static int bgColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
