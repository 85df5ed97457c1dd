/*
 * Lists the students held by ClassService and switches between a browse mode and a selection mode
 * for batch removal. In browse mode a row tap posts the student as a sticky event and opens the
 * edit screen. The edit button flips isEditing, shows or hides the bottom remove bar, and on
 * entering selection mode asks the presenter to reset its selection. In selection mode, row or
 * checkbox taps toggle a student in the presenter's set, and the remove button is enabled while
 * that set is non-empty. After the presenter deletes, onDeleteDone leaves selection mode and
 * reloads the list from the presenter.
 */
package cn.ixtetia.otgame.ui.student.manage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.ui.student.edit.StudentEditActivity;

import com.flyco.roundview.RoundLinearLayout;
import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理学生列表Activity <br/>
 * 1. 列出当前班级下的所有学员 <br/>
 * 2. 点击学员可进入编辑页面 <br/>
 * 3. 点击“编辑”按钮可进入删除模式 <br/>
 */
@ContentView(R.layout.activity_student_manage)
@Router("student/manage")
public class StudentManageActivity extends BaseActivity implements StudentManageView {

    /******************** 视图字段Holder ********************/

    @Bind(R.id.listview)
    ListView listView;

    /** 删除按钮 */
    @Bind(R.id.remove_button)
    RoundLinearLayout removeButton;

    /**
     * Null until initUI creates it, hence the null check in onResume.
     */
    MyAdapter studentAdapter;

    /******************** 其他字段 ********************/

    StudentManagePresenter presenter;

    /** 是否处于编辑状态 */
    private boolean isEditing;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_student_manage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when the screen returns, so they re-read fields of student objects that
        // the edit screen may have updated.
        if (null != studentAdapter) {
            studentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initUI() {
        studentAdapter = new MyAdapter();
        listView.setAdapter(studentAdapter);
    }

    @OnClick(R.id.edit_button)
    public void doEdit(View view) {
        TextView textView = (TextView) view;
        // The button label is switched in step with isEditing, so it always names the action that
        // leaves the current mode.
        if (isEditing) {
            // 下方删除按钮部分
            findViewById(R.id.bottom_part).setVisibility(View.GONE);
            textView.setText("编辑");
            isEditing = false;
        } else {
            // 下方删除按钮部分
            findViewById(R.id.bottom_part).setVisibility(View.VISIBLE);
            textView.setText("取消");
            isEditing = true;
            // 准备
            presenter.prepareSelect();
        }
        // Rows are redrawn so that convert shows or hides the checkboxes for the new mode.
        studentAdapter.notifyDataSetChanged();
    }

    /**
     * 所有列表项目点击的统一回调 <br/>
     * <br/>
     * 1. 如果当前处于非编辑状态，进入对应学员编辑页面 <br/>
     * 2. 如果当前处于编辑状态，切换选中状态 <br/>
     */
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isEditing) {
            Student student = studentAdapter.getItem(position);
            // The event is posted sticky before the screen opens, so the edit activity can still
            // receive it after it subscribes.
            EventBus.getDefault().postSticky(new StudentEditActivity.ParaEvent(student));
            open("student/edit");
        } else {
            studentAdapter.toggleCheck(position);
        }
    }

    @OnClick(R.id.remove_button)
    public void doRemove(View view) {
        // The count is read when the dialog is built; students are removed only when the positive
        // button is pressed.
        int count = presenter.countSelectedStudents();
        new AlertDialog.Builder(self)
                .setTitle("请确认")
                .setMessage("确认将这" + count + "名学员移除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.removeStudents();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void setRemoveEnabled(boolean enabled) {
        // Colour and enabled state change together, so a grey button never accepts taps.
        if (enabled) {
            // 恢复红色
            removeButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.danger_color));
            removeButton.setEnabled(true);
        } else {
            // 置灰：删除不可点击
            removeButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.inactive_color));
            removeButton.setEnabled(false);
        }
    }

    @Override
    public void onDeleteDone() {
        if (isEditing) {
            // 退出编辑状态
            doEdit(findViewById(R.id.edit_button));
        }
        // Reloads from the presenter, which reads ClassService after it has dropped the removed
        // students.
        studentAdapter.setNewData(presenter.getStudents());
    }

    /*************** 学员列表ListView Adapter ***************/

    private class MyAdapter extends SimpleListAdapter<Student> {

        public MyAdapter() {
            // Reads presenter in the constructor, so the presenter must be set before initUI runs.
            super(self, R.layout.item_student_manage_list, presenter.getStudents());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Student item) {
            // The isEditing test comes first, so isStudentSelected, which reads a set created only
            // by prepareSelect, is not called in browse mode.
            viewHolder
                    .setText(R.id.name_textview, item.name)
                    .setVisible(R.id.checkbox, isEditing) // 仅编辑时显示勾选框
                    .setSelected(R.id.checkbox, isEditing && presenter.isStudentSelected(item))
                    .setOnClickListener(R.id.checkbox, new OnCheckClick(item));
        }

        /** 删除按钮监听器 */
        class OnRemoveListener implements View.OnClickListener {

            private int position;

            public OnRemoveListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                final Student student = getItem(position);
                new AlertDialog.Builder(self)
                        .setTitle("请确认")
                        .setMessage("确认将学员【" + student.name + "】移除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.removeStudent(student);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }

        /** 勾选按钮点击事件监听器 */
        class OnCheckClick implements View.OnClickListener {

            private Student student;

            public OnCheckClick(Student student) {
                this.student = student;
            }

            @Override
            public void onClick(View v) {
                // Toggles the presenter's set and redraws, so this checkbox's selected state
                // follows the change.
                presenter.toggleStudentSelected(student);
                MyAdapter.this.notifyDataSetChanged();
            }
        }

        /** 切换选中状态 */
        public void toggleCheck(int position) {
            // Same effect as a checkbox tap, but triggered by tapping the row, which is looked up
            // by its position.
            Student student = getItem(position);
            presenter.toggleStudentSelected(student);
            notifyDataSetChanged();
        }

    }


}
