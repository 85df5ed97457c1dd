/*
 * Menu screen offering two ways to get student codes: each button opens the matching routed
 * screen, either the per-student copy list or the email download, and then closes this one.
 */
package cn.ixtetia.otgame.ui.student.code.entry;

import android.view.View;

import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

@Router("student/code/entry")
@ContentView(R.layout.activity_student_code_entry)
public class StudentCodeEntryActivity extends BaseActivity implements IView {
	StudentCodeEntryPresenter presenter;

	@Override protected String defineActionBarTitle() {
		return getString(R.string.actitle_student_code_entry);
	}

	@OnClick(R.id.single_copy_button) public void singleCopy(View view) {
		open("student/code/singleCopy");
		// Finishing here means Back from the opened screen skips this menu.
		finish();
	}

	@OnClick(R.id.download_button) public void download(View view) {
		open("student/code/download");
		finish();
	}
}
