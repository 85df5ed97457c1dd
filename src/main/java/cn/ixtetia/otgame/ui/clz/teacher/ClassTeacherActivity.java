/*
 * Shows the teachers of the current class in a list, with each teacher's name and head image.
 * initUI creates the adapter with no data and attaches it to the list view. initData then fills it
 * from the presenter, which returns ClassService's teacher list.
 */
package cn.ixtetia.otgame.ui.clz.teacher;

import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.adapter.BaseViewHolder;
import cn.ixtetia.otgame.adapter.SimpleListAdapter;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.util.ImageLoader;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.kit.StrKit;
import me.alritra.mowidroid.ui.inject.ContentView;

/**
 * 班级老师一览
 */
@ContentView(R.layout.activity_class_teacher)
@Router("class/teacher")
public class ClassTeacherActivity extends BaseActivity implements IView {

    ClassTeacherPresenter presenter;

    @Bind(R.id.listview)
    ListView listView;

    MyTeacherAdapter teacherAdapter;

    @Override
    protected String defineActionBarTitle() {
        return super.getString(R.string.actitle_class_teacher);
    }

    @Override
    protected void initUI() {
        teacherAdapter = new MyTeacherAdapter();
        listView.setAdapter(teacherAdapter);
    }

    @Override
    protected void initData() {
        // Relies on teacherAdapter having been set by initUI.
        teacherAdapter.setNewData(presenter.getClassTeachers());
    }

    private class MyTeacherAdapter extends SimpleListAdapter<Teacher> {

        public MyTeacherAdapter() {
            // Starts with null data, so rows appear only after initData calls setNewData.
            super(self, R.layout.item_school_ctlist_teacher_list,null);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Teacher item) {
            viewHolder.setText(R.id.name_textview,item.name);
            // Only rows with a non-blank head_url, as StrKit.notBlank judges it, request an image
            // load.
            if(StrKit.notBlank(item.head_url)){
                ImageLoader.loadImage(context,(ImageView) viewHolder.getView(R.id.head_imageview),item.head_url);
            }
        }
    }

}
