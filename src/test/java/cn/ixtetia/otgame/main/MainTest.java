/*
 * Drives the main screen's teacher page and school page, seeding data first through the API
 * interfaces from ApiFactory and then checking views found by id. Every backend request goes
 * through call, which blocks for the first ApiResult and fails the test unless its code is 0. The
 * static helpers call, createSchool, createClass and schoolPanel are also imported by SchoolTest,
 * so changing their signatures or assertions affects both classes. Each test signs up a teacher,
 * seeds records, opens main with enterMain, and uses waitUntil wherever a screen fills itself
 * asynchronously before asserting.
 */
package cn.ixtetia.otgame.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.clz.home.ClassHomeActivity;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.main.MainPresenter;
import cn.ixtetia.otgame.ui.main.MainSchoolPanel;
import cn.ixtetia.otgame.ui.others.h5.H5Activity;
import cn.ixtetia.otgame.widget.CommonLoadingView;
import me.alritra.mowidroid.kit.ResourceKit;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's two panels, against the backend stand-in.
 */
public class MainTest extends AppTest {

    /** The data of a backend answer that must succeed. */
    public static JSONObject call(Observable<ApiResult> request) {
        // toBlocking().first() waits for the first emission, so callers get the answer
        // synchronously; an Observable that completes without emitting makes first() throw instead
        // of returning.
        ApiResult result = request.toBlocking().first();
        // errorMsg is the assertion message, so a failing request reports the server's own text;
        // any code other than 0 fails the calling test.
        assertEquals(result.errorMsg, 0, result.code);
        return result.data;
    }

    public static JSONObject createSchool(Teacher teacher, String name) {
        // The city argument is fixed at 深圳市, which is why the city picker in SchoolTest's edit
        // test opens at 广东省 深圳市. Callers read code, id and vip_deadline from the returned school
        // object.
        return call(ApiFactory.getApi(SchoolApi.class).create(teacher.id, name, "深圳市")).getJSONObject("school");
    }

    public static int createClass(Teacher teacher, String schoolCode, String name) {
        // schoolCode may be empty, as in the teacher test, for a class outside any school. Only
        // the new class's id is returned, taken from data.class.id.
        return call(ApiFactory.getApi(ClassApi.class).create(schoolCode, name, 1, teacher.id)).getJSONObject("class").getIntValue("id");
    }

    /**
     * Scans only the pager's direct children rather than asking the adapter. If no child is a
     * MainSchoolPanel it throws AssertionError, so the test fails with a clear message instead of
     * a later NullPointerException.
     */
    public static MainSchoolPanel schoolPanel(MainActivity main) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof MainSchoolPanel) return (MainSchoolPanel) pager.getChildAt(i);
        }
        throw new AssertionError("no school panel");
    }

    /**
     * Returns null instead of failing when no CommonLoadingView is among the direct children of
     * android.R.id.content. This lets a test both assert that the view is present and wait for it
     * to go away.
     */
    private static CommonLoadingView loading(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CommonLoadingView) return (CommonLoadingView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void teacherPanelShowsClassesAndLikesAndOpensAClass() throws Exception {
        // Seeds one class outside any school, one student in it and two rewards from a positive
        // credit template. Main is then expected to show 2 likes today and 2 in total.
        Teacher teacher = signup("王老师");
        int classId = createClass(teacher, "", "三年二班");
        int student = call(ApiFactory.getApi(StudentApi.class).create("小明", "", classId, 0)).getJSONObject("student").getIntValue("id");
        int tpl = 0;
        // Keeps the id of the last template whose value is positive. If none is positive, tpl
        // stays 0 and both rewards are sent with id 0.
        for (Object each : call(ApiFactory.getApi(CreditApi.class).listByClass(classId, false)).getJSONArray("creditTpls")) {
            if (((JSONObject) each).getIntValue("value") > 0) tpl = ((JSONObject) each).getIntValue("id");
        }
        for (int i = 0; i < 2; i++) call(ApiFactory.getApi(CreditApi.class).reward(student, tpl));

        MainActivity main = enterMain(teacher);
        ListView classes = (ListView) main.findViewById(R.id.class_listview);
        waitUntil(() -> texts(classes).equals(Arrays.asList("三年二班")));
        waitUntil(() -> texts(main.findViewById(R.id.zan_entry)).equals(Arrays.asList("2", "今日获赞", "2", "累计获赞")));
        // without a school there is nothing to switch to
        assertEquals(View.GONE, main.findViewById(R.id.switch_button).getVisibility());
        // and a swipe to the school page goes back
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The request for page 1 is undone: with no school, the pager ends back on page 0.
        pager.setCurrentItem(1, true);
        assertEquals(0, pager.getCurrentItem());

        // the class list covers main with the loading view until it comes
        Field presenter = MainActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((MainPresenter) presenter.get(main)).loadClassList();
        // Checked right after the call and before any wait, so loadClassList has to add the
        // loading view synchronously.
        assertNotNull(loading(main));
        waitUntil(() -> loading(main) == null);

        // The first row must start ClassHomeActivity with the created class's id in the classId
        // extra. The default of 0 is what a missing extra would yield, and it never equals a real
        // id from the server.
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        assertEquals(classId, next(ClassHomeActivity.class).getIntent().getIntExtra("classId", 0));
    }

    @Test
    public void schoolPanel() throws Exception {
        // With a school, main still opens on page 0 but shows the switch button.
        Teacher teacher = signup("李校长");
        JSONObject school = createSchool(teacher, "星光培训");
        MainActivity main = enterMain(teacher);
        MainSchoolPanel panel = schoolPanel(main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.switch_button).getVisibility());
        // a swipe does what the switch does; the bar's entries stand on the app's blue
        View toolbar = main.findViewById(R.id.toolbar);
        int blue = ResourceKit.getColor(main, R.color.primary_color);
        // Page 1 selects the switch, clears the toolbar to transparent and gives cardView the
        // primary colour. Going back to page 0 restores the primary colour on the toolbar.
        pager.setCurrentItem(1, true);
        assertTrue(main.findViewById(R.id.switch_button).isSelected());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(blue, ((CardView) main.findViewById(R.id.cardView)).getCardBackgroundColor().getDefaultColor());
        pager.setCurrentItem(0, true);
        assertFalse(main.findViewById(R.id.switch_button).isSelected());
        assertEquals(blue, ((ColorDrawable) toolbar.getBackground()).getColor());
        pager.setCurrentItem(1, true);
        // The header texts are the school's name, its code, the edit label, the free plan with
        // vip_deadline, and the class count out of 5. The count reads 0 because no class was
        // created for this school.
        assertEquals(Arrays.asList("星光培训", "机构号: " + school.getString("code"), "编辑",
                "免费版/" + school.getString("vip_deadline") + "到期", "班级数： 0/5"), texts(panel));

        RecyclerView privileges = (RecyclerView) panel.findViewById(R.id.previlige_list);
        // Exactly three privilege rows are laid out. The second one opens H5Activity, which is
        // titled as the privilege introduction.
        assertEquals(3, privileges.getChildCount());
        privileges.getChildAt(1).performClick();
        assertEquals("机构特权介绍", next(H5Activity.class).getSupportActionBar().getTitle());

        // a picked logo is compressed, uploaded and shown
        ImageView logo = (ImageView) panel.findViewById(R.id.school_icon_image_view);
        logo.performClick();
        // Tapping the logo starts a chooser rather than a picker directly. The result is delivered
        // back to main against that same chooser intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 JPEG written into the cache directory serves as the picked image, so the
            // compress and upload path works on a real, decodable file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits until the image loader has attached a request to the view under glide_tag and that
        // request has completed, meaning the new logo has been displayed.
        waitUntil(() -> logo.getTag(R.id.glide_tag) instanceof Request && ((Request) logo.getTag(R.id.glide_tag)).isComplete());
        String url = ServiceFactory.getInstance(LoginService.class).getMySchool().logo;
        // The logo url held by the login service must end in .jpeg and match the school info
        // fetched back from the server. This shows the upload reached the backend and was stored.
        assertTrue(url, url.endsWith(".jpeg"));
        assertEquals(url, call(ApiFactory.getApi(SchoolApi.class).getInfo(school.getIntValue("id"))).getJSONObject("school").getString("logo"));

        // main reopens on the page chosen last
        assertEquals(1, ((ViewPager) enterMain(teacher).findViewById(R.id.viewpager)).getCurrentItem());
    }
}
