package cn.ixtetia.otgame.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import androidx.test.platform.app.InstrumentationRegistry;
import cn.ixtetia.otgame.AppTest;
import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.CaptchaApi;
import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;
import cn.ixtetia.otgame.ui.main.MainActivity;
import cn.ixtetia.otgame.ui.others.entry.EntryActivity;
import cn.ixtetia.otgame.ui.others.more.MoreActivity;
import cn.ixtetia.otgame.ui.user.changepass.ChangePasswordActivity;
import cn.ixtetia.otgame.ui.user.edit.UserEditActivity;
import cn.ixtetia.otgame.ui.user.forgetpass.ForgetPasswordActivity;
import cn.ixtetia.otgame.ui.user.init_info.UserInitInfoActivity;
import cn.ixtetia.otgame.ui.user.login.LoginActivity;
import cn.ixtetia.otgame.ui.user.signup.SignupActivity;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, sign up, forgotten and changed passwords and the profile, from the entry and main screens.
 */
public class AccountTest extends AppTest {

    private static int phones;

    static String newPhone() {
        return String.format("138%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
    }

    static String title(AppCompatActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    static ApiResult login(String account, String password) {
        return ApiFactory.getApi(TeacherApi.class).login(account, password).toBlocking().first();
    }

    static Teacher loginTeacher() {
        return ServiceFactory.getInstance(LoginService.class).getLoginTeacher();
    }

    static TextView captchaLabel(Activity activity) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.captcha_button)).getChildAt(0);
    }

    static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(toast()));
    }

    /** Taps the head part, answers the image chooser with a small PNG and waits for its preview. */
    static void pickHead(Activity activity) throws Exception {
        click(activity, R.id.head_part);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(chooser, shadowOf(activity.getApplication()).getNextStartedActivity());
        File photo = new File(activity.getCacheDir(), "head.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the preview shows it: Glide's load of the picked file completes
        Request request = (Request) activity.findViewById(R.id.head_imageview).getTag(R.id.glide_tag);
        waitUntil(() -> request.isComplete() || request.isFailed());
        assertTrue(request.isComplete());
    }

    @Test
    public void loginOpensMainAndWrongPasswordStays() throws Exception {
        Teacher teacher = signup("吴老师");
        EntryActivity entry = start(EntryActivity.class);
        click(entry, R.id.login_entry);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.account_edittext, teacher.account);
        type(login, R.id.password_edittext, "wrong1");
        click(login, R.id.login_button);
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.password_edittext, PASSWORD);
        click(login, R.id.login_button);
        next(MainActivity.class);
        assertEquals(teacher.id, loginTeacher().id);
        assertTrue(login.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void signupWithCaptchaPasswordAndHeadOpensMain() throws Exception {
        String phone = newPhone();
        EntryActivity entry = start(EntryActivity.class);
        click(entry, R.id.signup_entry);
        SignupActivity signup = next(SignupActivity.class);
        type(signup, R.id.account_edittext, phone);
        click(signup, R.id.captcha_button);
        waitUntil(() -> captchaLabel(signup).getText().toString().matches("\\d+秒后重试"));
        assertEquals("验证码已发送", toast());
        assertFalse(signup.findViewById(R.id.captcha_button).isEnabled());
        type(signup, R.id.captcha_edittext, BackendServer.lastCaptcha(phone));
        click(signup, R.id.next_button);
        View passwordPart = (View) signup.findViewById(R.id.password_edittext).getParent();
        waitUntil(() -> passwordPart.getVisibility() == View.VISIBLE);
        type(signup, R.id.password_edittext, PASSWORD);
        click(signup, R.id.next_button);

        UserInitInfoActivity info = next(UserInitInfoActivity.class);
        assertEquals("完善资料", title(info));
        pickHead(info);
        type(info, R.id.name_edittext, "郑老师");
        click(info, R.id.ok_button);
        next(MainActivity.class);
        Teacher teacher = loginTeacher();
        assertEquals(phone, teacher.account);
        assertEquals("郑老师", teacher.name);
        // the head was compressed to JPEG before upload
        assertTrue(teacher.head_url, teacher.head_url.endsWith(".jpeg"));
        assertTrue(entry.isFinishing() && signup.isFinishing() && info.isFinishing());
        assertEquals(0, login(phone, PASSWORD).code);
    }

    @Test
    public void signupRefusesBadNumberTakenNumberWrongCaptchaAndBlankName() throws Exception {
        Teacher taken = signup("韩老师");
        SignupActivity signup = start(SignupActivity.class);
        type(signup, R.id.account_edittext, "1234567");
        click(signup, R.id.captcha_button);
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("获取验证码", captchaLabel(signup).getText().toString());

        type(signup, R.id.account_edittext, taken.account);
        click(signup, R.id.captcha_button);
        waitToast("该手机号已注册");
        assertEquals("获取验证码", captchaLabel(signup).getText().toString());
        assertTrue(signup.findViewById(R.id.captcha_button).isEnabled());

        String phone = newPhone();
        ApiFactory.getApi(CaptchaApi.class).send_signup(phone).toBlocking().first();
        type(signup, R.id.account_edittext, phone);
        type(signup, R.id.captcha_edittext, "x" + BackendServer.lastCaptcha(phone));
        click(signup, R.id.next_button);
        waitToast("验证码错误或已过期");
        assertEquals(View.GONE, ((View) signup.findViewById(R.id.password_edittext).getParent()).getVisibility());

        type(signup, R.id.captcha_edittext, BackendServer.lastCaptcha(phone));
        click(signup, R.id.next_button);
        waitUntil(() -> signup.findViewById(R.id.captcha_button).getVisibility() == View.GONE);
        type(signup, R.id.password_edittext, PASSWORD);
        click(signup, R.id.next_button);
        UserInitInfoActivity info = next(UserInitInfoActivity.class);
        type(info, R.id.name_edittext, " ");
        click(info, R.id.ok_button);
        assertEquals("请输入姓名", toast());
        // nobody was signed up
        assertFalse(login(phone, PASSWORD).code == 0);
    }

    /** A network error while sending a captcha gives the button back (signup and forgotten password). */
    @Test
    public void captchaButtonComesBackAfterNetworkError() throws Exception {
        Field retrofit = ApiFactory.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        retrofit.set(null, ApiFactory.getRetrofit("http://localhost:" + port + "/"));
        try {
            for (Class<? extends Activity> clz : new Class[]{SignupActivity.class, ForgetPasswordActivity.class}) {
                Activity activity = start(clz);
                type(activity, R.id.account_edittext, newPhone());
                click(activity, R.id.captcha_button);
                waitUntil(() -> toast() != null && toast().startsWith("网络请求错误"));
                assertEquals("获取验证码", captchaLabel(activity).getText().toString());
                assertTrue(activity.findViewById(R.id.captcha_button).isEnabled());
                ShadowToast.reset();
            }
        } finally {
            retrofit.set(null, null);
        }
    }

    @Test
    public void forgotPasswordChecksResetsAndNewPasswordLogsIn() throws Exception {
        Teacher teacher = signup("冯老师");
        EntryActivity entry = start(EntryActivity.class);
        click(entry, R.id.login_entry);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.forget_password_entry);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        assertEquals("忘记密码", title(forget));
        // the checks, in order, before any request
        type(forget, R.id.account_edittext, "1380013");
        click(forget, R.id.ok_button);
        assertEquals("请输入正确的手机号码", toast());
        type(forget, R.id.account_edittext, teacher.account);
        click(forget, R.id.ok_button);
        assertEquals("请输入验证码", toast());
        type(forget, R.id.captcha_edittext, "1234");
        click(forget, R.id.ok_button);
        assertEquals("新密码不能为空", toast());

        click(forget, R.id.captcha_button);
        waitUntil(() -> captchaLabel(forget).getText().toString().matches("\\d+秒后重试"));
        type(forget, R.id.captcha_edittext, BackendServer.lastCaptcha(teacher.account));
        type(forget, R.id.password_edittext, "newpass1");
        click(forget, R.id.ok_button);
        waitToast("密码重置成功，请重新登录");
        assertTrue(forget.isFinishing());
        assertFalse(login.isFinishing());

        type(login, R.id.account_edittext, teacher.account);
        type(login, R.id.password_edittext, "newpass1");
        click(login, R.id.login_button);
        next(MainActivity.class);
        assertEquals(teacher.id, loginTeacher().id);
    }

    @Test
    public void changePasswordFromMore() throws Exception {
        Teacher teacher = signup("陈老师");
        MainActivity main = enterMain(teacher);
        click(main, R.id.more_entry);
        click(next(MoreActivity.class), R.id.change_password_entry);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.oldpass_edittext, "wrong1");
        type(change, R.id.password_edittext, "newpass2");
        click(change, R.id.ok_button);
        waitToast("原密码错误");
        assertFalse(change.isFinishing());

        type(change, R.id.oldpass_edittext, PASSWORD);
        click(change, R.id.ok_button);
        waitToast("修改密码成功");
        assertTrue(change.isFinishing());
        assertEquals(0, login(teacher.account, "newpass2").code);
        assertEquals("账号或密码错误", login(teacher.account, PASSWORD).errorMsg);
    }

    @Test
    public void editProfileNameAndHeadShowOnMain() throws Exception {
        MainActivity main = enterMain(signup("林老师"));
        click(main, R.id.edit_button);
        UserEditActivity edit = next(UserEditActivity.class);
        assertEquals("林老师", ((TextView) edit.findViewById(R.id.name_edittext)).getText().toString());
        type(edit, R.id.name_edittext, " ");
        click(edit, R.id.ok_button);
        assertEquals("请输入姓名", toast());

        type(edit, R.id.name_edittext, "林晓");
        pickHead(edit);
        click(edit, R.id.ok_button);
        waitToast("修改成功");
        assertEquals("林晓", loginTeacher().name);
        assertTrue(loginTeacher().head_url.endsWith(".jpeg"));
        // a second save on the same screen
        type(edit, R.id.name_edittext, "林晓晓");
        click(edit, R.id.ok_button);
        waitUntil(() -> "林晓晓".equals(loginTeacher().name));

        edit.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals("林晓晓", ((TextView) main.findViewById(R.id.name_textview)).getText().toString());
    }
}
