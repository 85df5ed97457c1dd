package cn.ixtetia.otgame.user;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.user.zan_record.UserZanRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The likes record: a month's likes as bars by day, the month picker and the intro popup.
 */
public class ZanRecordTest extends AppTest {

    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static float likesOn(BarChart chart, int day) {
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == day) return set.getEntryForIndex(i).getY();
        }
        throw new AssertionError("no bar for day " + day);
    }

    @Test
    public void monthLikesAsBarsPickerAndIntro() throws Exception {
        // two likes today: good rewards to a student of the teacher's class
        Teacher teacher = signup("何老师");
        int clz = ApiFactory.getApi(ClassApi.class).create("", "一班", 1, teacher.id).toBlocking().first().data.getJSONObject("class").getIntValue("id");
        int student = ApiFactory.getApi(StudentApi.class).create("小红", "", clz, 0).toBlocking().first().data.getJSONObject("student").getIntValue("id");
        for (Object tpl : ApiFactory.getApi(CreditApi.class).listByClass(clz, false).toBlocking().first().data.getJSONArray("creditTpls")) {
            JSONObject good = (JSONObject) tpl;
            if (good.getIntValue("value") > 0) {
                ApiFactory.getApi(CreditApi.class).reward(student, good.getIntValue("id")).toBlocking().first();
                ApiFactory.getApi(CreditApi.class).reward(student, good.getIntValue("id")).toBlocking().first();
                break;
            }
        }

        MainActivity main = enterMain(teacher);
        click(main, R.id.zan_entry);
        UserZanRecordActivity record = next(UserZanRecordActivity.class);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        TextView time = (TextView) record.findViewById(R.id.time_textview);
        assertEquals(year + "年" + month + "月", time.getText().toString());
        BarChart chart = (BarChart) record.findViewById(R.id.chart);
        waitUntil(() -> chart.getData() != null);
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), chart.getData().getEntryCount());
        assertEquals(2f, likesOn(chart, now.get(Calendar.DAY_OF_MONTH)), 0f);

        // an account made a year ago may pick from that month on (the stand-in dates accounts now,
        // so the session's teacher is backdated)
        Calendar created = Calendar.getInstance();
        created.add(Calendar.YEAR, -1);
        ServiceFactory.getInstance(LoginService.class).getLoginTeacher().create_time = new Timestamp(created.getTimeInMillis());
        click(record, R.id.time_textview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = pickers(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(Arrays.asList((year - 1) + "年", year + "年"), Arrays.asList(columns.get(0).getDisplayedValues()));
        List<String> months = new ArrayList<>();
        for (int m = month; m <= 12; m++) months.add(m + "月");
        assertEquals(months, Arrays.asList(columns.get(1).getDisplayedValues()));
        columns.get(1).setValue(months.size() - 1);
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) v.performClick();
        }
        assertEquals((year - 1) + "年12月", time.getText().toString());
        waitUntil(() -> chart.getData().getEntryCount() == 31 && likesOn(chart, now.get(Calendar.DAY_OF_MONTH)) == 0);

        click(record, R.id.intro_button);
        PopupWindow intro = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(intro.isShowing());
        assertTrue(((TextView) intro.getContentView().findViewById(R.id.content_textview)).getText().toString().contains("点赞"));
        intro.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(intro.isShowing());
    }
}
