/*
 * Screen for editing the current school, reusing the creation layout. It fills the name and city
 * fields from the presenter's stored school. It loads the city lists and finds the school's city
 * in them to seed the picker. Edits go to the presenter, and the screen finishes once onUpdateDone
 * is called.
 */
package cn.ixtetia.otgame.ui.school.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.School;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_school_create)
@Router("school/edit")
public class SchoolEditActivity extends BaseActivity implements IView, OptionsPickerView.OnOptionsSelectListener {

    @Bind(R.id.name_edittext)
    EditText nameEditText;

    @Bind(R.id.city_edittext)
    EditText cityEditText;

    SchoolEditPresenter presenter;

    OptionsPickerView<String> pickerView;

    private int pIndex;
    private int cIndex;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_school_edit);
    }

    @Override
    protected void initUI() {
        // The school comes from LoginService through the presenter and is read again in initData.
        School school = this.presenter.getSchool();
        nameEditText.setText(school.name);
        cityEditText.setText(school.city);
    }

    @Override
    protected void initData() {
        presenter.loadCityJSON();
        // the picker starts at the school's current city
        String city = presenter.getSchool().city;
        // Unlike the creation screen's prefix match, this needs an exact match; the first province
        // holding the city wins, and with no match pIndex and cIndex stay 0.
        for (int p = 0; p < presenter.getCityData().size(); p++) {
            int c = presenter.getCityData().get(p).indexOf(city);
            if (c >= 0) {
                setCity(city, p, c);
                break;
            }
        }
    }

    @OnClick(R.id.ok_button)
    public void doUpdate(View ok_button) {
        String name = EditTextKit.getString(nameEditText);
        String city = EditTextKit.getString(cityEditText);
        presenter.updateSchool(name, city);
    }

    @OnClick({R.id.city_edittext, R.id.city_selection})
    public void doSelectCity(View view) {
        // Built on the first tap only, so later changes to pIndex and cIndex no longer move the
        // initial selection.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<>(this);
            pickerView.setOnoptionsSelectListener(this);
            pickerView.setPicker(presenter.getProvinceData(), presenter.getCityData(), true);
            pickerView.setCyclic(false);
            pickerView.setSelectOptions(pIndex, cIndex);
        }
        pickerView.setTitle("选择");
        pickerView.show();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 picks the province and option2 the city; options3 is unused with two levels.
        String city = presenter.getCityData().get(options1).get(option2);
        cityEditText.setText(city);
    }

    public void onUpdateDone(School school) {
        // LoginService has already been updated in the presenter's updateSchool()
        finish();
    }

    /**
     * Stores the indices used when the picker is first built and shows the city text.
     */
    public void setCity(String city, int pIndex, int cIndex) {
        this.pIndex = pIndex;
        this.cIndex = cIndex;
        cityEditText.setText(city);
    }

}
