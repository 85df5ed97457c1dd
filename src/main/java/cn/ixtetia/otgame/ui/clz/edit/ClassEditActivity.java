/*
 * Screen for renaming a class and changing its category, reachable through the "class/edit" route.
 * It fills the name from the presenter's current class and asks the presenter to load categories.
 * It shows whichever category the presenter reports through onSelectCategory. Choosing a category
 * opens a separate selection screen, whose returned id goes back to the presenter. OK sends the
 * typed name for update, and on success the screen toasts and closes.
 */
package cn.ixtetia.otgame.ui.clz.edit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.ui.clz.select_category.ClassSelectCategoryActivity;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_class_edit)
@Router("class/edit")
public class ClassEditActivity extends BaseActivity implements ClassEditView {
  /**
   * Request code that links the selection screen's result back to onActivityResult.
   */
  public static final int REQ_SELECT_CATEGORY = 1;

  ClassEditPresenter presenter;

  @Bind(R.id.name_edittext) EditText nameEditText;
  @Bind(R.id.category_edittext) EditText categoryEditText;

  @Override protected String defineActionBarTitle() {
    return getString(R.string.actitle_class_edit);
  }

  @Override protected void initUI() {
    Clz clz = presenter.getClz();
    nameEditText.setText(clz.name);
    EditTextKit.setCursorToEnd(nameEditText);
  }

  @Override protected void initData() {
    presenter.loadAllClassCategory();
  }

  @OnClick(R.id.ok_button) public void doUpdate(View v) {
    String name = EditTextKit.getString(nameEditText);
    presenter.updateClass(name);
  }

  @OnClick({ R.id.category_edittext, R.id.category_selection })
  public void doSelectCategory(View v) {
    startActivityForResult(
        new Intent(ClassEditActivity.this, ClassSelectCategoryActivity.class),
        REQ_SELECT_CATEGORY);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQ_SELECT_CATEGORY:
        if (resultCode == RESULT_OK) {
          // A result with no "category" extra yields 0, which is matched like any id; if no loaded
          // category has id 0, the selection clears.
          int categoryId = data.getIntExtra("category", 0);
          presenter.selectCategory(categoryId);
        }

        break;

      default:
        // Results for other request codes are left to the base class.
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override public void onSelectCategory(ClassCategory category) {
    // A null category empties the field instead of showing stale text.
    categoryEditText.setText(category == null ? "" : category.name);
  }

  @Override public void onUpdateDone() {
    getAppContext().toastShort("修改成功");
    finish();
  }
}
