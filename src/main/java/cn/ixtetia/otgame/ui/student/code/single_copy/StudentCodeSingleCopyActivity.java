/*
 * Lists the class's students with their codes and lets the user copy one code at a time to the
 * clipboard. initUI builds MyAdapter over the students the presenter takes from ClassService. Each
 * row's CopyListener records its student as the copied one, puts that student's code on the
 * clipboard and redraws the list so every button label updates.
 */
package cn.ixtetia.otgame.ui.student.code.single_copy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.util.ImageLoader;
import cn.ixtetia.otgame.widget.StudentRoundBgView;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.ClipboardHelper;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@Router("student/code/singleCopy")
@ContentView(R.layout.activity_student_code_single_copy)
public class StudentCodeSingleCopyActivity extends BaseActivity implements IView {
	StudentCodeSingleCopyPresenter presenter;
	@Bind(R.id.listview) ListView listView;

	MyAdapter studentAdapter;

	@Override protected String defineActionBarTitle() {
		return getString(R.string.actitle_student_code_single_copy);
	}

	@Override protected void initUI() {
		studentAdapter = new MyAdapter(this);
		listView.setAdapter(studentAdapter);
	}

	private class MyAdapter extends SimpleListAdapter<Student> {
		/**
		 * The student whose code was copied last; it is null until the first tap, so at first no
		 * row shows the copied state.
		 */
		private Student copyStudent;

		public MyAdapter(Context context) {
			// The constructor reads presenter, so presenter must already be set when initUI
			// creates the adapter.
			super(context, R.layout.item_student_code_single_copy_list, presenter.getStudents());
		}

		@Override protected void convert(BaseViewHolder viewHolder, Student item) {
			// Compared by reference, so only the exact Student object last tapped counts: after
			// tapping A and then B, A goes back to "copy" (复制) in the primary colour and B shows
			// "copied" (已复制) in the secondary text colour.
			boolean copyed = copyStudent == item;
			viewHolder
				.setText(R.id.name_textview, item.name)
				.setText(R.id.code_textview, item.code)
				.setText(R.id.copy_button, copyed ? "已复制" : "复制")
				.setTextColor(R.id.copy_button, copyed ? ResourceKit.getColor(context, R.color.secondary_text) : ResourceKit.getColor(context, R.color.darker_primary_color))
				.setOnClickListener(R.id.copy_button, new CopyListener(item));
			ImageView head = (ImageView) viewHolder.getView(R.id.head_imageview);
			ImageLoader.loadImage(context, head, item.head_icon);
			StudentRoundBgView roundBgView = (StudentRoundBgView) viewHolder.getView(R.id.head_wrapper);
			// The head background colour is picked by the presenter from the same head_icon value
			// that supplies the image.
			roundBgView.setBgColor(presenter.getIconBgColor(item.head_icon));
		}

		private class CopyListener implements View.OnClickListener {
			private Student student;

			public CopyListener(Student student) {
				this.student = student;
			}

			@Override public void onClick(View v) {
				copyStudent = student;
				new ClipboardHelper(self).setContent(student.code);
				// Redrawing the whole list is what moves the copied label off the previously
				// tapped row.
				notifyDataSetChanged();
			}
		}
	}
}
