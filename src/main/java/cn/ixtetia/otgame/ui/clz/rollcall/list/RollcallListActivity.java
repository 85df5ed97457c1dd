/*
 * initData asks RollcallListPresenter for the rolls, and onLoadDone hands the presenter's list to
 * the adapter, replacing the empty list the adapter starts with. Tapping a row builds
 * "rollcall/index/<id>", the path form whose number RollcallActivity reads as its rollId.
 */
package cn.ixtetia.otgame.ui.clz.rollcall.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.Roll;

import com.github.mzule.activityrouter.annotation.Router;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 点名列表: the current class's roll calls with their times. A row opens that roll in 点名.
 */
@Router("rollcall/list")
@ContentView(R.layout.activity_rollcall_list)
public class RollcallListActivity extends BaseActivity implements RollcallListView {

    RollcallListPresenter presenter;

    @Bind(R.id.listview)
    ListView listView;

    MyRollAdapter rollAdapter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_rollcall_list);
    }

    @Override
    protected void initUI() {
        rollAdapter = new MyRollAdapter();
        listView.setAdapter(rollAdapter);
    }

    @Override
    protected void initData() {
        presenter.loadRolls();
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open("rollcall/index/" + rollAdapter.getItem(position).id);
    }

    @Override
    public void onLoadDone() {
        rollAdapter.setNewData(presenter.getRolls());
    }

    /**
     * Each row shows when the roll was called.
     */
    private class MyRollAdapter extends SimpleListAdapter<Roll> {

        /**
         * One formatter per adapter, with a fixed pattern and locale so the time text does not
         * follow the device language: year-month-day, then hour and minute on a 24-hour clock.
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        public MyRollAdapter() {
            // null starts the adapter on an empty list until onLoadDone supplies the rolls.
            super(self, R.layout.item_rollcall_list, null);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Roll item) {
            viewHolder.setText(R.id.time_textview, timeFormat.format(item.create_time));
        }
    }
}
