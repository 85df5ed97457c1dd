package cn.ixtetia.otgame.ui.clz.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 班级设置 of the current class: the rank switch, the class's other screens and dismissing it.
 */
@Router("class/setting")
@ContentView(R.layout.activity_class_setting)
public class ClassSettingActivity extends BaseActivity implements IView {

    ClassSettingPresenter presenter;

    @Bind(R.id.rank_switch)
    Switch rankSwitch;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_class_setting);
    }

    @Override
    protected void initUI() {
        refreshList();
    }

    /**
     * Shows the class's stored state; the switch itself takes no taps, so it changes only when
     * the server has accepted.
     */
    public void refreshList() {
        rankSwitch.setChecked(presenter.getClz().rank_on);
    }

    @OnClick(R.id.rank_entry)
    public void toggleRank(View view) {
        presenter.setRankOn(!presenter.getClz().rank_on);
    }

    @OnClick(R.id.edit_entry)
    public void goEdit(View view) {
        open("class/edit");
    }

    @OnClick(R.id.teacher_entry)
    public void goTeacher(View view) {
        open("class/teacher");
    }

    @OnClick(R.id.student_manage_entry)
    public void goStudentManage(View view) {
        open("student/manage");
    }

    @OnClick(R.id.code_sms_entry)
    public void goCodeSms(View view) {
        open("student/code/sms");
    }

    @OnClick(R.id.dismiss_button)
    public void doDismiss(View view) {
        new AlertDialog.Builder(self)
                .setTitle("请确认")
                .setMessage("确认解散班级【" + presenter.getClz().name + "】？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.dismissClass();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The class home finishes itself on the dismiss event that follows.
     */
    public void onDismiss() {
        finish();
    }
}
