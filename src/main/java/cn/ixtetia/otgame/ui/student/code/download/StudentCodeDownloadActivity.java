/*
 * Screen where a student enters an email address to have the class codes sent there. doSend reads
 * the text field and hands it to the presenter, which checks the address and calls back
 * onSendEmailSuccess once the server accepts the request.
 */
package cn.ixtetia.otgame.ui.student.code.download;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 下载码本
 */
@Router("student/code/download")
@ContentView(R.layout.activity_student_code_download)
public class StudentCodeDownloadActivity extends BaseActivity implements IView {
	StudentCodeDownloadPresenter presenter;

	@Bind(R.id.email_edittext)
	EditText emailEditText;

	@Override protected String defineActionBarTitle() {
		return getString(R.string.actitle_student_code_download);
	}

	@Override protected void initUI() {
		// The email input type only changes the keyboard layout; the address itself is checked in
		// the presenter.
		emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@OnClick(R.id.ok_button) public void doSend(View view) {
		String email = EditTextKit.getString(emailEditText);
		presenter.sendEmail(email);
	}

	/**
	 * Reached only through the presenter's success callback, so the screen closes only after a
	 * send that worked.
	 */
	public void onSendEmailSuccess() {
		getAppContext().toastShort("邮件已发送");
		finish();
	}
}
