/*
 * Runs the screen for adding students to the current class, either one at a time with a name, head
 * icon and gender, or in bulk from a text area holding one name per line. Clicks are bound to the
 * handler methods, which update on-screen state and hand input to StudentCreatePresenter. The
 * presenter replies through the StudentCreateView callbacks onRandomIcon and onCreateDone. The
 * chosen head URL is kept in the head image's tag, the gender in studentGender and the mode in
 * isMultiAdd, and doCreate reads all three. initUI requests a random head first and starts in
 * single-add mode.
 */
package cn.ixtetia.otgame.ui.student.create;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.ui.student.select_head.StudentSelectHeadActivity;
import cn.ixtetia.otgame.util.ImageLoader;
import cn.ixtetia.otgame.widget.ClassStudentBgView;

import com.flyco.roundview.RoundLinearLayout;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.List;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.kit.ResourceKit;
import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_student_create)
@Router("student/create")
public class StudentCreateActivity extends BaseActivity implements StudentCreateView {

    /**
     * Request code that pairs the head-picker launch in doSelectHead with its handling in
     * onActivityResult.
     */
    public static final int REQ_PICK_HEAD = 1;

    @Bind(R.id.name_edittext)
    EditText nameEditText;

    @Bind(R.id.name_textarea)
    EditText nameTextArea;

    @Bind(R.id.head_image_view)
    ImageView headImageView;

    @Bind(R.id.head_part)
    ClassStudentBgView headPart;

    @Bind(R.id.gender_selection_boy)
    RoundLinearLayout boyButton;

    @Bind(R.id.gender_selection_girl)
    RoundLinearLayout girlButton;

    private boolean isMultiAdd;
    /**
     * Null until a gender button is tapped, then 0 for boy or 1 for girl, and the presenter
     * rejects a single add while it is still null.
     */
    private Integer studentGender;

    StudentCreatePresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result with RESULT_OK changes the head, so a cancelled pick keeps the
        // current one, and other request codes go to the superclass.
        switch (requestCode) {

            case REQ_PICK_HEAD:

                if (resultCode == RESULT_OK) {

                    String icon = data.getStringExtra("icon");
                    setIcon(icon);

                }

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_student_create);
    }

    @Override
    protected void initUI() {

        presenter.randomIcon();

        nameTextArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // one name per line: no empty lines, no leading line break
                String string = s.toString();
                int index = string.indexOf("\n\n");
                if (index >= 0) {
                    // Deletes one break of the pair, so "Ann\n\nBob" becomes "Ann\nBob", and since
                    // the edit fires this watcher again, any further pair is caught on that pass.
                    nameTextArea.getText().delete(index, index + 1);
                } else if (string.startsWith("\n")) {
                    // A leading break would make the first split entry empty, so it is removed
                    // once no double break is left: one deletion per call, as s is then stale.
                    nameTextArea.getText().delete(0, 1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Single-add is the initial mode, so isMultiAdd and the visible panel start out
        // consistent.
        switchAddType(false);

    }

    /**
     * Shows the head, tints the surrounding background with the colour the presenter gives for
     * that URL, and stores the URL in the tag so doCreate can send it.
     */
    private void setIcon(String iconUrl) {
        ImageLoader.loadImage(this, headImageView, iconUrl);
        headPart.setBgColor(presenter.getIconBgColor(iconUrl));
        headImageView.setTag(iconUrl);
    }

    @OnClick(R.id.head_image_view)
    public void doSelectHead(View selectHeadButton) {

        Intent intent = new Intent(this, StudentSelectHeadActivity.class);
        startActivityForResult(intent, REQ_PICK_HEAD);

    }

    @OnClick({R.id.single_add, R.id.multi_add})
    public void onTabhostItemClick(View item) {

        // Any view other than single_add switches to multi-add mode.
        if (item.getId() == R.id.single_add) {
            switchAddType(false);
        } else {
            switchAddType(true);
        }

    }

    @OnClick({R.id.gender_selection_boy, R.id.gender_selection_girl})
    public void doSelectGender(View button) {

        // Compared by identity with the bound field, so any other view counts as the girl button,
        // and each branch highlights the chosen button and greys the other.
        if (button == boyButton) {
            studentGender = 0;
            boyButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.primary_color));
            ((TextView)boyButton.getChildAt(0)).setTextColor(Color.WHITE);
            girlButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.inactive_color));
            ((TextView)girlButton.getChildAt(0)).setTextColor(ResourceKit.getColor(this, R.color.secondary_text));
        } else {
            studentGender = 1;
            boyButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.inactive_color));
            ((TextView)boyButton.getChildAt(0)).setTextColor(ResourceKit.getColor(this, R.color.secondary_text));
            girlButton.getDelegate().setBackgroundColor(ResourceKit.getColor(this, R.color.primary_color));
            ((TextView)girlButton.getChildAt(0)).setTextColor(Color.WHITE);
        }

    }

    private void switchAddType(boolean multiAdd) {

        if (!multiAdd) {

            setTabhostItemSelected(R.id.single_add, true);
            setTabhostItemSelected(R.id.multi_add, false);
            findViewById(R.id.single_add_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.multi_add_panel).setVisibility(View.GONE);

        } else {

            setTabhostItemSelected(R.id.single_add, false);
            setTabhostItemSelected(R.id.multi_add, true);
            findViewById(R.id.single_add_panel).setVisibility(View.GONE);
            findViewById(R.id.multi_add_panel).setVisibility(View.VISIBLE);

        }

        // doCreate branches on this flag, so it must match the panel that is visible.
        this.isMultiAdd = multiAdd;

    }

    /**
     * Expects the view with viewId to be a group whose first child is the label TextView and whose
     * second is the underline, and the selected tab gets the subhead size and primary colour.
     */
    private void setTabhostItemSelected(int viewId, boolean selected) {

        ViewGroup viewGroup = (ViewGroup) findViewById(viewId);
        TextView textView = (TextView) viewGroup.getChildAt(0);
        View line = viewGroup.getChildAt(1);

        if (selected) {
            // The dimension is truncated to whole pixels and applied as a raw pixel size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceKit.getDimen(this, R.dimen.subhead_font));
            textView.setTextColor(ResourceKit.getColor(this, R.color.primary_color));
            line.setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceKit.getDimen(this, R.dimen.anno_font));
            textView.setTextColor(ResourceKit.getColor(this, R.color.primary_text));
            line.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.ok_button)
    public void doCreate(View okButton) {

        if (!isMultiAdd) {

            String name = EditTextKit.getString(nameEditText);
            // The tag is null only if no icon was ever set, and in that case null goes to the
            // presenter.
            String icon = headImageView.getTag() == null ? null : (String) headImageView.getTag();
            presenter.addStudent(name, icon, studentGender);

        } else {

            // Stays null when the text area is empty, which makes the presenter show its error
            // instead of sending a request.
            List<String> list = null;
            String names = EditTextKit.getString(nameTextArea);
            if (names.length() > 0) {
                // String.split drops trailing empty strings, so "Ann\nBob\n" gives [Ann, Bob], and
                // the text watcher has already removed empty lines and a leading break.
                String[] nameArray = names.split("\n");
                list = Arrays.asList(nameArray);
            }

            presenter.addStudents(list);

        }

    }

    @Override
    public void onCreateDone() {
        // Shows a short confirmation toast and closes the screen once the presenter reports
        // success.
        getAppContext().toastShort("创建成功");
        finish();
    }

    @Override
    public void onRandomIcon(String iconUrl) {
        setIcon(iconUrl);
    }
}
