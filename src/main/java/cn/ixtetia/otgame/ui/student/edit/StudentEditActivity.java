/*
 * Screen for editing one student's name and gender. The student arrives as a sticky ParaEvent and
 * is handed to the presenter, and initUI fills in the name and highlights the stored gender from
 * it. Tapping a gender button recolours both buttons and records 0 or 1 in studentGender. OK sends
 * the typed name and that value to the presenter, which validates and submits them and calls
 * onUpdateDone on success; the screen then shows a toast and closes.
 */
package cn.ixtetia.otgame.ui.student.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.Student;

import com.flyco.roundview.RoundLinearLayout;
import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 修改学员信息Activity
 */
@ContentView(R.layout.activity_student_edit)
@Router("student/edit")
public class StudentEditActivity extends BaseActivity implements StudentEditView {

    /******************** 视图字段Holder ********************/

    @Bind(R.id.name_edittext)
    EditText nameEditText;

    @Bind(R.id.gender_selection_boy)
    RoundLinearLayout boyButton;

    @Bind(R.id.gender_selection_girl)
    RoundLinearLayout girlButton;

    /******************** 其他字段 ********************/

    StudentEditPresenter presenter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_student_edit);
    }

    @Override
    protected void initUI() {
        // 填充默认值
        Student student = presenter.getStudent();
        // Any gender value other than 0 selects the girl button, e.g. 1 gives girl. Calling
        // doSelectGender here also sets studentGender, so an untouched form still submits the
        // stored gender; a null student from the presenter makes this line throw.
        doSelectGender(student.gender == 0 ? boyButton : girlButton);
        nameEditText.setText(student.name);
    }

    @OnClick({R.id.gender_selection_boy, R.id.gender_selection_girl})
    public void doSelectGender(View view) {
        // Compares by identity with the bound field, so any other view, such as the girl button,
        // takes the else branch.
        if (view == boyButton) {
            studentGender = 0;

            boyButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.primary_color));
            ((TextView) boyButton.getChildAt(0)).setTextColor(Color.WHITE);

            girlButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.inactive_color));
            ((TextView) girlButton.getChildAt(0)).setTextColor(ResourceKit.getColor(this, R.color.secondary_text));
        } else {
            studentGender = 1;

            boyButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.inactive_color));
            ((TextView) boyButton.getChildAt(0)).setTextColor(ResourceKit.getColor(this, R.color.secondary_text));

            girlButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.primary_color));
            ((TextView) girlButton.getChildAt(0)).setTextColor(Color.WHITE);
        }
    }

    @OnClick(R.id.ok_button)
    public void doUpdate(View view) {
        // studentGender is null only if doSelectGender never ran, and the presenter reports an
        // error for that case.
        String name = EditTextKit.getString(nameEditText);
        presenter.updateStudent(name, studentGender);
    }

    /** 用户选择的学员性别（0：男，1：女） */
    private Integer studentGender;

    @Override
    public void onUpdateDone() {
        getAppContext().toastShort("修改成功");
        finish();
    }

    /******************** Event相关 ********************/

    /** 修改学员时传递给当前Activity的参数 */
    public static class ParaEvent {

        public Student student;

        public ParaEvent(Student student) {
            this.student = student;
        }

    }

    /** 从开启此Activity者传递过来的参数Event，是一个粘性Event(Sticky) */
    @Subscribe(sticky = true)
    public void onPara(ParaEvent event) {
        // Removing the sticky event stops a later subscriber from getting this same student again.
        // initUI reads the student set here, so this event must be delivered before initUI runs.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.setStudent(event.student);
    }

}
