/*
 * Robolectric tests for credit templates and the rank list, opened from the class home as the app
 * opens them. Setup goes through ClassSteps helpers and direct CreditApi calls, such as excluding
 * a template, rewarding students or setting the rank limit. The UI checks compare row texts
 * flattened into name-then-value pairs, or rank, name and score triples. Helpers reopen the reward
 * popup to see what the home offers, and look up template ids by name from the server list.
 */
package cn.ixtetia.otgame.game;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.MetaService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.student.ClassSteps;
import cn.ixtetia.otgame.ui.game.credit.choosetpl.CreditChooseTplActivity;
import cn.ixtetia.otgame.ui.game.credit.create.CreditTplCreateActivity;
import cn.ixtetia.otgame.ui.game.credit.create.CreditTplCreatePresenter;
import cn.ixtetia.otgame.ui.game.rank.list.GameRankListActivity;
import cn.ixtetia.otgame.ui.game.rank.setting.GameRankSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing and creating credit templates from the reward popup, the rank list and its
 * setting, from the class home as the app opens them.
 */
public class CreditRankJobsTest extends ClassSteps {

    /**
     * The default good templates, each followed by its value, in list order; flattened row texts
     * alternate between name and value, so this has eight entries.
     */
    private static final List<String> GOOD = Arrays.asList("积极发言", "1", "认真听讲", "1", "完成作业", "2", "乐于助人", "3");

    @Test
    public void chooseTemplatesForTheRewardPopup() throws Exception {
        newClass("张三");
        openHome();
        CreditChooseTplActivity choose = openChoose();
        ListView list = (ListView) choose.findViewById(R.id.tpl_list);
        assertEquals(GOOD, itemTexts(list));
        // Every default template starts ticked; clicking the row toggles its tick.
        assertTrue(item(list, 1).findViewById(R.id.checkbox).isSelected());
        clickItem(list, 1);
        assertFalse(item(list, 1).findViewById(R.id.checkbox).isSelected());
        click(choose, R.id.group_bad);
        assertEquals(Arrays.asList("上课走神", "1", "迟到早退", "1", "未交作业", "2"), itemTexts(list));
        // The first bad template is unticked by clicking its checkbox directly, not its row.
        item(list, 0).findViewById(R.id.checkbox).performClick();
        click(choose, R.id.ok_button);
        waitUntil(() -> "保存成功".equals(toast()));

        // After saving, the class keeps every template except the two unticked ones, 认真听讲 and
        // 上课走神.
        assertEquals(Arrays.asList("积极发言", "完成作业", "乐于助人", "迟到早退", "未交作业"), serverTplNames());
        backHome();
        assertEquals(Arrays.asList("积极发言", "1", "完成作业", "2", "乐于助人", "3"), popupTexts(0));
        assertEquals(Arrays.asList("迟到早退", "1", "未交作业", "2"), popupTexts(1));
    }

    @Test
    public void chooseKeepsUnsavedLocalAndPutsSwitchedBackInOrder() throws Exception {
        newClass("张三");
        // 认真听讲 is excluded through the API before the home opens, with its id looked up by name.
        data(ApiFactory.getApi(CreditApi.class).adjustCreditTplExclude(clz.id, String.valueOf(tplIds().get("认真听讲"))));
        openHome();
        assertEquals(Arrays.asList("积极发言", "1", "完成作业", "2", "乐于助人", "3"), popupTexts(0));
        CreditChooseTplActivity choose = openChoose();
        ListView list = (ListView) choose.findViewById(R.id.tpl_list);
        assertFalse(item(list, 1).findViewById(R.id.checkbox).isSelected());
        // Unticking 积极发言 without saving must leave the popup's offer unchanged.
        clickItem(list, 0);
        assertEquals(Arrays.asList("积极发言", "1", "完成作业", "2", "乐于助人", "3"), popupTexts(0));

        choose = openChoose();
        list = (ListView) choose.findViewById(R.id.tpl_list);
        // On the reopened screen 积极发言 shows ticked again.
        assertTrue(item(list, 0).findViewById(R.id.checkbox).isSelected());
        // Ticking 认真听讲 back and saving returns it to its original second place, so the popup
        // matches GOOD again.
        clickItem(list, 1);
        click(choose, R.id.ok_button);
        waitUntil(() -> "保存成功".equals(toast()));
        assertEquals(GOOD, popupTexts(0));
    }

    @Test
    public void createTemplateFromTheChooseMenu() throws Exception {
        newClass("张三");
        openHome();
        CreditChooseTplActivity choose = openChoose();
        CreditTplCreateActivity create = openCreate(choose);
        RecyclerView icons = (RecyclerView) create.findViewById(R.id.icons_grid);
        // Only the clicked icon shows the selected mark; position 4 is the fifth icon, which is
        // why the saved icon ends with "/5.png".
        clickItem(icons, 4);
        assertEquals(View.VISIBLE, item(icons, 4).findViewById(R.id.selected_view).getVisibility());
        assertEquals(View.GONE, item(icons, 0).findViewById(R.id.selected_view).getVisibility());
        pickValue(create, "3");
        type(create, R.id.name_edittext, "书写工整");
        click(create, R.id.ok_button);
        waitUntil(create::isFinishing);

        List<String> good = itemTexts(choose.findViewById(R.id.tpl_list));
        // The four defaults fill texts 0 to 7, so the new template's name and value come next, at
        // 8 and 9.
        assertEquals(Arrays.asList("书写工整", "3"), good.subList(8, 10));
        // The newest template is taken as the last one the server lists.
        CreditTpl saved = serverTpls().get(serverTpls().size() - 1);
        assertEquals("书写工整", saved.name);
        assertEquals(3, saved.value);
        assertTrue(saved.icon, saved.icon.endsWith("/5.png"));
        List<String> offered = popupTexts(0);
        assertEquals(Arrays.asList("书写工整", "3"), offered.subList(8, 10));
    }

    @Test
    public void createChecksInfoOffersNonZeroValuesAndShowsLoading() throws Exception {
        newClass("张三");
        openHome();
        CreditChooseTplActivity choose = openChoose();
        CreditTplCreateActivity create = openCreate(choose);

        // while the icons load the screen shows its loading cover
        ServiceFactory.getInstance(MetaService.class).setCreditIcons(null);
        CreditTplCreatePresenter presenter = field(create, "presenter");
        presenter.loadICons();
        assertNotNull(field(create, "loadingView"));
        waitUntil(() -> ServiceFactory.getInstance(MetaService.class).getCreditIcons() != null);
        assertNull(field(create, "loadingView"));

        // An empty form is refused, and so is a form with a name and an icon but no value.
        click(create, R.id.ok_button);
        assertEquals("请完善信息", toast());
        type(create, R.id.name_edittext, "扰乱课堂");
        clickItem(create.findViewById(R.id.icons_grid), 0);
        click(create, R.id.ok_button);
        assertEquals("请完善信息", toast());
        NumberPicker picker = pickValue(create, "-2");
        // The picker offers -4 to 4 with 0 left out; "-2" sits at index 2 after "-4" and "-3".
        assertEquals(Arrays.asList("-4", "-3", "-2", "-1", "1", "2", "3", "4"), Arrays.asList(picker.getDisplayedValues()));
        click(create, R.id.credit_edittext);
        // Reopening the picker keeps the value chosen before; the dialog is then dismissed without
        // confirming.
        assertEquals(2, picker.getValue());
        ShadowDialog.getLatestDialog().dismiss();
        click(create, R.id.ok_button);
        waitUntil(create::isFinishing);

        ListView list = (ListView) choose.findViewById(R.id.tpl_list);
        assertEquals(GOOD, itemTexts(list));
        click(choose, R.id.group_bad);
        // The negative template follows the three default bad ones, whose six texts fill indexes 0
        // to 5, and its value shows without a sign.
        assertEquals(Arrays.asList("扰乱课堂", "2"), itemTexts(list).subList(6, 8));
        assertEquals(Arrays.asList("扰乱课堂", "2"), popupTexts(1).subList(6, 8));
    }

    @Test
    public void rankListByTotalAndByTemplate() throws Exception {
        // Totals: 甲 2+1=3, 乙 3, 丙 2, 丁 1, 戊 -1; tied students share a rank and the next rank
        // skips, so 甲 and 乙 are 1 and 丙 is 3.
        List<Student> s = newClass("甲", "乙", "丙", "丁", "戊");
        reward("完成作业", s.get(0), s.get(2));
        reward("积极发言", s.get(0), s.get(3));
        reward("乐于助人", s.get(1));
        reward("上课走神", s.get(4));
        openHome();
        drawer("排行榜");
        GameRankListActivity rank = next(GameRankListActivity.class);
        ListView list = (ListView) rank.findViewById(R.id.rank_list);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals(Arrays.asList("1", "甲", "3", "1", "乙", "3", "3", "丙", "2", "4", "丁", "1", "5", "戊", "-1"), itemTexts(list));
        // Rows ranked 1 get the first crown and rank 3 the third; ranks 4 and 5 show no crown.
        assertEquals(Arrays.asList(R.drawable.first_crown, R.drawable.first_crown, R.drawable.third_crown, 0, 0), crowns(list));

        RecyclerView conditions = (RecyclerView) rank.findViewById(R.id.tpl_list);
        List<String> names = itemTexts(conditions);
        assertEquals("总积分榜", names.get(0));
        // Bad templates are not offered as rank conditions.
        assertFalse(names.contains("上课走神榜"));
        clickItem(conditions, names.indexOf("积极发言榜"));
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // On the 积极发言 list, 甲 and 丁 both have 1 and share rank 1.
        assertEquals(Arrays.asList("1", "甲", "1", "1", "丁", "1"), itemTexts(list));
        assertEquals(Arrays.asList(R.drawable.first_crown, R.drawable.first_crown), crowns(list));
        assertFalse(rank.findViewById(R.id.rank_default_view).isShown());

        // Nobody was rewarded for 认真听讲, so the list is empty and the default view shows.
        clickItem(conditions, names.indexOf("认真听讲榜"));
        waitUntil(() -> rank.findViewById(R.id.rank_default_view).isShown());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void rankListEmptyThenCutAtRankMax() throws Exception {
        List<Student> s = newClass("甲", "乙", "丙", "丁");
        data(ApiFactory.getApi(CreditApi.class).setRankMax(clz.id, 3));
        openHome();
        drawer("排行榜");
        GameRankListActivity rank = next(GameRankListActivity.class);
        // With no rewards yet, the list opens on its default view.
        waitUntil(() -> rank.findViewById(R.id.rank_default_view).isShown());

        reward("完成作业", s.get(0), s.get(1), s.get(2), s.get(3));
        reward("积极发言", s.get(0));
        reward("乐于助人", s.get(3));
        // Clicking condition 0, the total list, reloads it after the rewards made through the API.
        clickItem(rank.findViewById(R.id.tpl_list), 0);
        ListView list = (ListView) rank.findViewById(R.id.rank_list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertFalse(rank.findViewById(R.id.rank_default_view).isShown());
        // Totals are 丁 2+3=5, 甲 2+1=3, 乙 2 and 丙 2; the limit of 3 keeps three rows, so 丙 is cut
        // although tied with 乙 at rank 3.
        assertEquals(Arrays.asList("1", "丁", "5", "2", "甲", "3", "3", "乙", "2"), itemTexts(list));
    }

    @Test
    public void rankSettingLimitsTheRankList() throws Exception {
        List<Student> s = newClass("甲", "乙", "丙");
        reward("完成作业", s.get(0), s.get(1), s.get(2));
        openHome();
        drawer("排行榜");
        // Controllers let the test pause, resume and destroy these screens itself.
        ActivityController<GameRankListActivity> rank = nextController(GameRankListActivity.class);
        ListView list = (ListView) rank.get().findViewById(R.id.rank_list);
        waitUntil(() -> list.getAdapter().getCount() == 3);

        shadowOf(rank.get()).clickMenuItem(R.id.menu_setting);
        ActivityController<GameRankSettingActivity> setting = nextController(GameRankSettingActivity.class);
        assertEquals(Arrays.asList("全部学员", "班级共3名学员"), settingTexts(setting.get()));
        click(setting.get(), R.id.rank_max_entry);
        CheckBox all = (CheckBox) popup().findViewById(R.id.all_checkbox);
        EditText number = (EditText) popup().findViewById(R.id.number_edittext);
        assertTrue(all.isChecked());
        // While "all" is ticked the number field is disabled; unticking it enables the field.
        assertFalse(number.isEnabled());
        all.setChecked(false);
        assertTrue(number.isEnabled());
        number.setText("2");
        popup().findViewById(R.id.ok).performClick();
        waitUntil(() -> settingTexts(setting.get()).contains("前2名"));
        // The new limit must reach the server as the class's rank_max.
        assertEquals(2, data(ApiFactory.getApi(cn.ixtetia.otgame.api.ClassApi.class).getClassHomeInfo(clz.id)).getObject("class", Clz.class).rank_max);

        setting.pause().stop().destroy();
        // Destroying the setting screen and resuming the rank list makes it load again, now cut to
        // 2 rows.
        rank.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void rankSettingRefusesBadNumberAndShowsAllAgain() throws Exception {
        List<Student> s = newClass("甲", "乙", "丙");
        reward("完成作业", s.get(0), s.get(1), s.get(2));
        data(ApiFactory.getApi(CreditApi.class).setRankMax(clz.id, 2));
        openHome();
        drawer("排行榜");
        ActivityController<GameRankListActivity> rank = nextController(GameRankListActivity.class);
        ListView list = (ListView) rank.get().findViewById(R.id.rank_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(rank.get()).clickMenuItem(R.id.menu_setting);
        ActivityController<GameRankSettingActivity> setting = nextController(GameRankSettingActivity.class);
        click(setting.get(), R.id.rank_max_entry);
        View popup = popup();
        CheckBox all = (CheckBox) popup.findViewById(R.id.all_checkbox);
        EditText number = (EditText) popup.findViewById(R.id.number_edittext);
        // The saved limit of 2 prefills the field and leaves "all" unticked.
        assertEquals("2", number.getText().toString());
        assertFalse(all.isChecked());

        number.setText("");
        popup.findViewById(R.id.ok).performClick();
        // An empty number is refused with a toast, and the same popup stays open.
        assertEquals("请填写有效数字", toast());
        assertEquals(popup, popup());
        all.setChecked(true);
        popup.findViewById(R.id.ok).performClick();
        waitUntil(() -> settingTexts(setting.get()).contains("全部学员"));

        setting.pause().stop().destroy();
        rank.pause().resume();
        // With "all" saved, the reloaded list shows all three students again.
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    /** class home → a student's reward popup → 定制 → the choose screen, loaded. */
    private CreditChooseTplActivity openChoose() throws Exception {
        // Grid position 1 is the first student, as position 0 is the all tile; the list is waited
        // on because it loads after the screen opens.
        clickItem(home.findViewById(R.id.students_grid), 1);
        popup().findViewById(R.id.diy_button).performClick();
        CreditChooseTplActivity choose = next(CreditChooseTplActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.tpl_list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return choose;
    }

    private CreditTplCreateActivity openCreate(CreditChooseTplActivity choose) throws Exception {
        shadowOf(choose).clickMenuItem(R.id.menu_create);
        CreditTplCreateActivity create = next(CreditTplCreateActivity.class);
        RecyclerView icons = (RecyclerView) create.findViewById(R.id.icons_grid);
        // Returns only after the icon grid has twelve icons, so callers can click any of them.
        waitUntil(() -> icons.getAdapter().getItemCount() == 12);
        return create;
    }

    /** Opens the value picker, turns it to the value and confirms; returns the picker. */
    private static NumberPicker pickValue(CreditTplCreateActivity create, String value) throws Exception {
        click(create, R.id.credit_edittext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // The picker is set by the index of the value among its displayed values; the Button
        // clicked is the first one found depth-first in the dialog.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
        assertEquals(value, ((TextView) create.findViewById(R.id.credit_edittext)).getText().toString());
        return picker;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, pre-order: the view itself comes first, then each child subtree in order;
        // returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a tab of the reward popup, opened for the first student. */
    private List<String> popupTexts(int page) throws Exception {
        // Returns to the home, opens the popup for the first student, reads the tab at that pager
        // index and clicks the popup before returning.
        backHome();
        clickItem(home.findViewById(R.id.students_grid), 1);
        ViewPager pager = (ViewPager) popup().findViewById(R.id.viewpager);
        List<String> texts = itemTexts(pager.getChildAt(page));
        popup().performClick();
        return texts;
    }

    private List<CreditTpl> serverTpls() {
        // The false argument is passed through unchanged; the result is the server's "creditTpls"
        // array.
        return data(ApiFactory.getApi(CreditApi.class).listByClass(clz.id, false)).getJSONArray("creditTpls").toJavaList(CreditTpl.class);
    }

    private List<String> serverTplNames() {
        List<String> names = new java.util.ArrayList<>();
        for (CreditTpl tpl : serverTpls()) {
            // Only templates whose classId equals this class's id are kept.
            if (tpl.classId == clz.id) {
                names.add(tpl.name);
            }
        }
        return names;
    }

    private Map<String, Integer> tplIds() {
        // Maps each template name to its id; if two share a name, the one listed last wins, and
        // each call fetches the list again.
        Map<String, Integer> ids = new HashMap<>();
        for (CreditTpl tpl : serverTpls()) {
            ids.put(tpl.name, tpl.id);
        }
        return ids;
    }

    private void reward(String tpl, Student... students) {
        // Joins the student ids with commas, e.g. ids 12 and 15 give "12,15", and rewards them all
        // with one template.
        StringBuilder ids = new StringBuilder();
        for (Student student : students) {
            ids.append(ids.length() == 0 ? "" : ",").append(student.id);
        }
        data(ApiFactory.getApi(CreditApi.class).multiReward(ids.toString(), tplIds().get(tpl)));
    }

    /** The crown drawn on each row, 0 for none. */
    private static List<Integer> crowns(ListView list) {
        List<Integer> crowns = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ImageView crown = (ImageView) item(list, i).findViewById(R.id.crown_imageview);
            // A visible crown yields the drawable resource it was created from; a hidden one
            // counts as 0.
            crowns.add(crown.getVisibility() == View.VISIBLE ? shadowOf(crown.getDrawable()).getCreatedFromResId() : 0);
        }
        return crowns;
    }

    private static List<String> settingTexts(GameRankSettingActivity setting) {
        // The first text is the rank limit, such as "前2名" or "全部学员", and the second is the class
        // size.
        return Arrays.asList(((TextView) setting.findViewById(R.id.rank_max_textview)).getText().toString(),
                ((TextView) setting.findViewById(R.id.total_textview)).getText().toString());
    }
}
