/*
 * Shows the class's students with a tick each, reading and flipping the ticks through
 * RollcallPresenter, which owns both the list and the ticked ids. The rollId extra picks which
 * roll the presenter loads. Row taps toggle a tick, the list button opens the roll-call history,
 * and confirm submits the ticks. Both presenter callbacks only redraw, because the adapter reads
 * the ticks from the presenter at bind time.
 */
package cn.ixtetia.otgame.ui.clz.rollcall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.Student;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 点名: the current class's students, ticked when present. Opens on today's roll, or on the roll
 * picked in the roll-call list.
 */
@Router(value = {"rollcall/index", "rollcall/index/:rollId"}, intExtra = "rollId")
@ContentView(R.layout.activity_rollcall)
public class RollcallActivity extends BaseActivity implements RollcallView {

    @Bind(R.id.listview)
    ListView listView;

    MyAdapter studentAdapter;

    RollcallPresenter presenter;

    /** 0: today's roll */
    private int rollId;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_rollcall);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        // The route "rollcall/index/:rollId" puts the path number into this int extra. The bare
        // "rollcall/index" route sets none, so the default 0 asks for today's roll.
        rollId = intent.getIntExtra("rollId", 0);
    }

    @Override
    protected void initUI() {
        // The presenter is already injected by this point, so the adapter can take the student
        // list presenter.getStudents returns.
        studentAdapter = new MyAdapter();
        listView.setAdapter(studentAdapter);
    }

    @Override
    protected void initData() {
        presenter.loadRoll(rollId);
    }

    /** 点击学员切换勾选状态 */
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.toggleStudent(studentAdapter.getItem(position));
        // The redraw is needed because convert reads the tick from the presenter; the toggle alone
        // changes no view.
        studentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.list_button)
    public void goList(View view) {
        open("rollcall/list");
    }

    @OnClick(R.id.confirm_button)
    public void doConfirm(View view) {
        presenter.rollcall();
    }

    @Override
    public void onLoadDone() {
        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRollcallDone() {
        studentAdapter.notifyDataSetChanged();
        getAppContext().toastShort("点名成功");
    }

    private class MyAdapter extends SimpleListAdapter<Student> {

        public MyAdapter() {
            super(self, R.layout.item_student_manage_list, presenter.getStudents());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Student item) {
            viewHolder
                    .setText(R.id.name_textview, item.name)
                    .setVisible(R.id.checkbox, true)
                    .setSelected(R.id.checkbox, presenter.isStudentChecked(item));
        }
    }
}
