/*
 * Lets the user choose which of the current class's credit templates are excluded, shown in a
 * reward tab and a penalty tab. After a load the presenter calls onCreditTplsLoad, which selects
 * the reward tab. switchGroup then points the presenter's visible list at that group, and
 * refreshCreditTpls hands it to the adapter. Taps only flip exclude flags in memory; the OK button
 * sends them. New templates from the create screen arrive as OnAddCreditTplEvent.
 */
package cn.ixtetia.otgame.ui.game.credit.choosetpl;

import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.event.OnAddCreditTplEvent;
import cn.ixtetia.otgame.util.ImageLoader;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_game_credit_choosetpl)
@Router("credit/chooseTpl")
public class CreditChooseTplActivity extends BaseActivity implements CreditChooseTplView{

    CreditChooseTplPresenter presenter;

    @Bind(R.id.tpl_list)
    ListView tplList;

    MyAdapter tplAdapter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_game_credit_choosetpl);
    }

    @Subscribe
    public void onAddCreditTpl(OnAddCreditTplEvent event){
        presenter.onAddCreditTpl(event.creditTpl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_credit_choose_tpl,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Opens the create screen by its router path; the new template comes back through
            // onAddCreditTpl.
            case R.id.menu_create:
                open("credit/createTpl");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initUI() {
        tplAdapter = new MyAdapter();
        tplList.setAdapter(tplAdapter);
    }

    @Override
    protected void initData() {
        presenter.loadAllCreditTpls();
    }

    @OnClick({R.id.group_good,R.id.group_bad})
    public void onTabhostItemClick(View view){
        // Any id other than group_good selects the penalty group.
        if(view.getId() == R.id.group_good){
            switchGroup(false);
        } else {
            switchGroup(true);
        }
    }

    @Override
    public void onAdjustCreditTplsDone() {
        getAppContext().toastShort("保存成功");
    }

    /**
     * false selects rewards and true selects penalties; the tabs are restyled first, then the
     * presenter swaps its visible list and triggers refreshCreditTpls.
     */
    public void switchGroup(boolean isBadGroup){
        if(isBadGroup == false){
            setTabhostItemSelected(R.id.group_good,true);
            setTabhostItemSelected(R.id.group_bad,false);
        } else {
            setTabhostItemSelected(R.id.group_good,false);
            setTabhostItemSelected(R.id.group_bad,true);
        }
        presenter.switchGroup(isBadGroup);
    }

    /**
     * Expects child 0 of the tab to be its TextView and child 1 its underline. A selected tab gets
     * subhead_font in primary_color with the underline visible; otherwise it gets anno_font in
     * primary_text with the underline gone. Sizes are cast to int and set as pixels.
     */
    private void setTabhostItemSelected(int viewId, boolean selected){
        ViewGroup viewGroup = (ViewGroup) findViewById(viewId);
        TextView textView = (TextView) viewGroup.getChildAt(0);
        View line = viewGroup.getChildAt(1);

        if(selected){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ResourceKit.getDimen(this,R.dimen.subhead_font));
            textView.setTextColor(ResourceKit.getColor(this,R.color.primary_color));
            line.setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ResourceKit.getDimen(this,R.dimen.anno_font));
            textView.setTextColor(ResourceKit.getColor(this,R.color.primary_text));
            line.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ok_button)
    public void doSave(View view){
        // Sends the exclude flags of both groups, not just the visible tab.
        presenter.updateExcludeCreditTpls();
    }

    @OnItemClick(R.id.tpl_list)
    public void onTplItemClick(AdapterView<?> parent, View view, int position, long id){
        // Row taps and checkbox taps flip the same exclude flag.
        tplAdapter.toggleCreditTplExclude(position);
    }

    @Override
    public void onCreditTplsLoad() {
        // Each load lands on the reward tab, whatever tab was selected before.
        switchGroup(false);
    }

    @Override
    public void refreshCreditTpls() {
        tplAdapter.setNewData(presenter.getAllCreditTpls());
    }

    private class MyAdapter extends SimpleListAdapter<CreditTpl>{

        public MyAdapter() {
            super(self, R.layout.item_credit_choosetpl_list,null);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, CreditTpl item) {
            int valueColor;
            int signalImageRes;
            // Zero counts as a reward; a value of -5 gets reduce_score and secondary_text, and
            // below it prints as 5 through Math.abs.
            if(item.value >= 0){
                signalImageRes = R.drawable.add_score;
            } else {
                signalImageRes = R.drawable.reduce_score;
            }
            if(item.value >= 0){
                valueColor = ResourceKit.getColor(context,R.color.darker_primary_color);
            } else {
                valueColor = ResourceKit.getColor(context,R.color.secondary_text);
            }
            // The checkbox is selected when the template is kept, not excluded; its own listener
            // toggles the flag, apart from the row click.
            viewHolder.setText(R.id.name_textview,item.name)
                    .setText(R.id.value_textview, String.valueOf(Math.abs(item.value)))
                    .setTextColor(R.id.value_textview, valueColor)
                    .setImageResource(R.id.signal_imageview, signalImageRes)
                    .setSelected(R.id.checkbox,!item.exclude)
                    .setOnClickListener(R.id.checkbox,new OnCheckChanged(item));

            ImageLoader.loadImage(context,(ImageView) viewHolder.getView(R.id.icon_imageview),item.icon);
        }

        /**
         * The flag changes on the CreditTpl object that the presenter's lists also hold, so
         * notifyDataSetChanged alone redraws the checkbox.
         */
        public void toggleCreditTplExclude(int position){
            CreditTpl creditTpl = getItem(position);
            presenter.toggleCreditTplExclude(creditTpl);
            notifyDataSetChanged();
        }


        /**
         * Holds the template this row was last bound to, so a checkbox tap toggles that template
         * even after the row view is reused.
         */
        class OnCheckChanged implements View.OnClickListener{

            private CreditTpl creditTpl;

            public OnCheckChanged(CreditTpl creditTpl) {
                this.creditTpl = creditTpl;
            }

            @Override
            public void onClick(View v) {
                presenter.toggleCreditTplExclude(creditTpl);
                notifyDataSetChanged();
            }
        }
    }
}
