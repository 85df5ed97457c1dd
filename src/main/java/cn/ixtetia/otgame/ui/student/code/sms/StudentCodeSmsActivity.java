/*
 * Shows the class's students by name in a list: initUI attaches MyAdapter, which takes its rows
 * from the presenter and fills in only the name of each row.
 */
package cn.ixtetia.otgame.ui.student.code.sms;

import android.content.Context;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Student;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

@Router("student/code/sms")
@ContentView(R.layout.activity_student_code_sms)
public class StudentCodeSmsActivity extends BaseActivity implements IView {
	StudentCodeSmsPresenter presenter;
	@Bind(R.id.listview) ListView listView;

	MyAdapter studentAdapter;

	@Override
	protected String defineActionBarTitle() {
		return getString(R.string.actitle_student_code_sms);
	}

	@Override protected void initUI() {
		studentAdapter = new MyAdapter(this);
		listView.setAdapter(studentAdapter);
		listView.setFocusable(false);
	}

	private class MyAdapter extends SimpleListAdapter<Student> {
		public MyAdapter(Context context) {
			// Reading presenter here requires it to be set before initUI runs.
			super(context, R.layout.item_student_code_sms_list, presenter.getStudents());
		}

		@Override protected void convert(BaseViewHolder viewHolder, Student item) {
			// Each row shows only the student's name; this adapter attaches no code text and no
			// click handling.
			viewHolder.setText(R.id.name_textview, item.name);
		}
	}
}
