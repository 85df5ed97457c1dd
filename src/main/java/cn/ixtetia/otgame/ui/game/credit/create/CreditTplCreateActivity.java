/*
 * Screen for creating a credit template from a name, an icon picked from a grid, and a nonzero
 * value chosen in a wheel picker. initData asks the presenter for icons, which come back through
 * onLoadIcons into a single-selection grid adapter. Tapping the credit field or the selection view
 * opens a lazily built picker whose chosen entry is written back into the credit field. doCreate
 * passes the name, selected icon and parsed value to the presenter, and onCreateTplSuccess closes
 * the screen.
 */
package cn.ixtetia.otgame.ui.game.credit.create;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.util.ImageLoader;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.kit.UIKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_game_credit_tpl_create)
@Router("credit/createTpl")
public class CreditTplCreateActivity
        extends BaseActivity
        implements IView, OptionsPickerView.OnOptionsSelectListener{

    /**
     * Receives the load and create requests; it calls back into onLoadIcons and onCreateTplSuccess
     * on this activity.
     */
    CreditTplCreatePresenter presenter;

    MyAdapter iconAdapter;
    /**
     * Built on the first doSelectCreditValue call and reused after that.
     */
    OptionsPickerView<String> pickerView;

    @Bind(R.id.name_edittext)
    EditText nameEditText;
    @Bind(R.id.credit_edittext)
    EditText creditValueEditText;
    @Bind(R.id.icons_grid)
    RecyclerView iconGrid;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_game_credit_create);
    }

    @Override
    protected void initUI() {
        // The icon grid shows four icons per row.
        iconGrid.setLayoutManager(new GridLayoutManager(this,4));

        iconAdapter = new MyAdapter();
        // Tapping an icon only records its position in the adapter; nothing is sent until
        // doCreate.
        iconAdapter.setOnRecyclerViewItemClickListener(new MyRecyclerViewListener());
        iconGrid.setAdapter(iconAdapter);

    }

    @Override
    protected void initData() {
        presenter.loadICons();
    }

    @OnClick({R.id.credit_selection,R.id.credit_edittext})
    public void doSelectCreditValue(View v) {
        // Closes the keyboard that may be open for the name field before the picker is shown.
        UIKit.hideSoftInput(this,nameEditText);
        // The picker and valueOptions are built together here, once. Later calls only update the
        // title and the preselected entry.
        if(pickerView==null) {
            pickerView = new OptionsPickerView<>(this);
            pickerView.setOnoptionsSelectListener(this);
            valueOptions = new ArrayList<>();
            // With VALUE_RANGE 4 this adds "-4" to "-1" and then "1" to "4": eight strings, with
            // zero skipped.
            for(int i=-VALUE_RANGE; i<=VALUE_RANGE; i++) {
                if(i!=0) {
                    valueOptions.add(String.valueOf(i));
                }
            }
            pickerView.setPicker(valueOptions);
            pickerView.setCyclic(false);
        }
        pickerView.setTitle("选择");
        // The 0 fallback applies when the field has no number, and it maps to position 4, which is
        // the "1" entry.
        int value = EditTextKit.getInt(creditValueEditText,0);
        pickerView.setSelectOptions(getPositionOfValueInOptions(value));
        pickerView.show();
    }

    public static final int VALUE_RANGE = 4;
    /**
     * Options filled once in doSelectCreditValue. onOptionsSelect can read it only because the
     * picker calling it is created in the same block.
     */
    ArrayList<String> valueOptions;

    @Override
    public void onOptionsSelect(int options1, int option2, int option3) {
        // options1 is an index into valueOptions, so the field gets the chosen number's text.
        creditValueEditText.setText(valueOptions.get(options1));
    }

    // Options skip zero, so positive values sit one slot lower
    private int getPositionOfValueInOptions(int value) {
        // With VALUE_RANGE 4: -4 maps to 0, -1 to 3, 1 to 4 and 4 to 7, matching the eight-entry
        // list.
        return value<=0?(VALUE_RANGE+value):(VALUE_RANGE+value-1);
    }

    @OnClick(R.id.ok_button)
    public void doCreate(View v) {
        // Blank name, missing icon and zero value are all rejected in the presenter, not here.
        String name = EditTextKit.getString(nameEditText);
        // Null if no icon has been tapped yet.
        String icon = iconAdapter.getSelectedIcon();
        // An empty credit field becomes 0, which the presenter rejects.
        int value = EditTextKit.getInt(creditValueEditText,0);
        presenter.createTpl(name,icon,value);
    }

    public void onLoadIcons(List<String> icons) {
        iconAdapter.setNewData(icons);
    }

    /**
     * Called by the presenter after the server has created the template.
     */
    public void onCreateTplSuccess() {
        finish();
    }

    /**
     * Grid adapter for icon strings that tracks one selected position.
     */
    private class MyAdapter extends BaseQuickAdapter<String> {

        public MyAdapter() {
            super(R.layout.item_credit_create_grid,null);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Shows the selection mark only on the cell whose position equals selectedPosition.
            helper.setVisible(R.id.selected_view, isSelected(helper.getAdapterPosition()));
            ImageLoader.loadImage(mContext,
                    helper.<ImageView>getView(R.id.icon_imageview),
                    item);
        }

        private boolean isSelected(int position) {
            return selectedPosition==position;
        }

        public void setSelected(int position) {
            selectedPosition = position;
            // Rebinds every cell so the mark leaves the old cell and appears on the new one.
            notifyDataSetChanged();
        }

        /**
         * -1 means no icon has been selected.
         */
        private int selectedPosition = -1;

        public String getSelectedIcon() {
            return selectedPosition>=0?getItem(selectedPosition):null;
        }
    }

    private class MyRecyclerViewListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            iconAdapter.setSelected(position);
        }
    }

}
