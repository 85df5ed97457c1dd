/*
 * Form panel for creating a class, placed in the activity's pager. It reads the name and code from
 * its fields and leaves validation and the server call to the shared presenter. Category choice
 * goes through a separate selection activity whose result comes back through the host activity. A
 * popup, built on first use, offers a route to creating a school.
 */
package cn.ixtetia.otgame.ui.clz.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.ui.clz.select_category.ClassSelectCategoryActivity;
import cn.ixtetia.otgame.widget.SchoolIntroPopup;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;
import me.alritra.mowidroid.ui.inject.LayoutInject;

@ContentView(R.layout.include_create_class_create_part)
public class CreatePanel extends RelativeLayout {

    /**
     * Request code for the category selection activity; onActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQ_SELECT_CATEGORY = 1;

    @Bind(R.id.name_edittext) EditText nameEditText;
    @Bind(R.id.category_edittext) EditText categoryEditText;
    @Bind(R.id.code_edittext) EditText codeEditText;

    ClassCreatePresenter presenter;
    ClassCreateActivity activity;
    SchoolIntroPopup schoolIntroPopup;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==REQ_SELECT_CATEGORY && resultCode== Activity.RESULT_OK) {
            // A missing extra yields 0, which the presenter looks up like any other id.
            int categoryId = data.getIntExtra("category",0);
            presenter.selectCategory(categoryId);
        }
    }

    public CreatePanel(Context context) {
        super(context);
        // Because of this cast, the panel can only be hosted by ClassCreateActivity, and the
        // host's presenter must already exist.
        this.activity = (ClassCreateActivity) context;
        this.presenter = activity.presenter;
        // The layout named by @ContentView is put in place before ButterKnife.bind, which looks up
        // the bound ids among this panel's views.
        LayoutInject.injectView(this);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {

    }

    public void onSelectCategory(ClassCategory category) {
        // A null category, which is sent when a lookup fails, empties the field.
        categoryEditText.setText(category == null ? "" : category.name);
    }

    public void onCreateSchool(School school) {
        codeEditText.setText(school.code);
        // Drops the cached popup so the next showIntro builds a new one.
        schoolIntroPopup = null;
    }

    @OnClick(R.id.intro_button)
    public void showIntro(View v) {
        // The popup is built on first use and then reused; its handler opens the school creation
        // route.
        if (schoolIntroPopup==null) {
            schoolIntroPopup = new SchoolIntroPopup(activity);
            schoolIntroPopup.setOnActionHandler(new SchoolIntroPopup.OnActionHandler() {
                @Override
                public void onDecideCreateSchool() {
                    activity.open("school/create");
                }
            });
        }
        schoolIntroPopup.showPopupWindow();
    }

    @OnClick(R.id.ok_button)
    public void doCreate(View v) {
        String name = EditTextKit.getString(nameEditText);
        String code = EditTextKit.getString(codeEditText);
        presenter.createClass(name,code);
    }

    @OnClick({R.id.category_edittext,R.id.category_selection})
    public void doSelectCategory(View v) {
        activity.startActivityForResult(new Intent(activity, ClassSelectCategoryActivity.class), REQ_SELECT_CATEGORY);
    }
}
