/*
 * Dialog for choosing how many ranking entries to show: the user types a positive number or ticks
 * the all box, and OK passes the choice to the registered RankDisplaySettingHandler. setNumber
 * pre-fills the controls, the check box toggles whether the number field is editable, and invalid
 * input keeps the dialog open with a toast.
 */
package cn.ixtetia.otgame.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.R;

import me.alritra.mowidroid.kit.EditTextKit;

import razerdp.basepopup.BasePopupWindow;

public class RankDisplaySettingPopup extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Field initializers run after super(context) returns, so these lookups happen once the base
     * constructor has run and before the constructor body attaches listeners.
     */
    private TextView ok = (TextView) findViewById(R.id.ok);
    private TextView cancel = (TextView) findViewById(R.id.cancel);

    private EditText numberEditText = (EditText) findViewById(R.id.number_edittext);
    private CheckBox allCheckbox = (CheckBox) findViewById(R.id.all_checkbox);
    private RankDisplaySettingHandler rankDisplaySettingHandler;

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.widget_rank_display_setting_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    public RankDisplaySettingPopup(Activity context) {
        super(context);
        allCheckbox.setOnCheckedChangeListener(this);
        setViewClickListener(this, ok, cancel);
    }

    public void setNumber(int number) {
        // Any value of 0 or less selects the all option: setNumber(20) shows 20 and unchecks all,
        // while setNumber(0) clears and disables the field and checks all.
        if (number > 0) {
            numberEditText.setText(Integer.toString(number));
            allCheckbox.setChecked(false);
        } else {
            numberEditText.setText("");
            numberEditText.setEnabled(false);
            allCheckbox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                int number = 0;
                if (!allCheckbox.isChecked()) {
                    // The field is read with -1 as the fallback, so a value that cannot be read
                    // falls into the rejection below; when all is ticked, the number stays 0.
                    number = EditTextKit.getInt(numberEditText, -1);
                }
                if (number < 0) {
                    AppContext.getInstance().toastShort("请填写有效数字");
                    // Returning here skips the dismiss at the end and leaves the dialog open for
                    // correction.
                    return;
                }
                // A typed 0 reaches the handler as the same 0 that the all box sends, and the
                // handler must be set before OK is pressed.
                rankDisplaySettingHandler.onRankDisplaySetting(number);
                break;
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking all locks the field; unchecking re-enables it and moves focus there for typing.
        numberEditText.setEnabled(!isChecked);
        if (!isChecked) {
            numberEditText.requestFocus();
        }
    }

    public void setRankDisplaySettingHandler(RankDisplaySettingHandler rankDisplaySettingHandler) {
        this.rankDisplaySettingHandler = rankDisplaySettingHandler;
    }

    public static interface RankDisplaySettingHandler {

        public void onRankDisplaySetting(int number);

    }
}
