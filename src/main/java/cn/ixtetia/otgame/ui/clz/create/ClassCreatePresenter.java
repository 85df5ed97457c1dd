/*
 * Holds the state of the class creation screen and makes its server calls. Categories loaded by
 * loadAllClassCategory are kept so they can be looked up by id. A selection is remembered and
 * passed back to the view. createClass and joinClass both send the logged-in teacher's id, record
 * the returned class with LoginService and then tell the view the operation is done.
 */
package cn.ixtetia.otgame.ui.clz.create;

import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.LoginService;

import java.util.ArrayList;
import java.util.List;

public class ClassCreatePresenter extends IPresenter<ClassCreateView> {

    LoginService loginService;

    /**
     * Stays empty until the category request succeeds, so a lookup made before then finds nothing.
     */
    private List<ClassCategory> categories = new ArrayList<>();
    private ClassCategory selectedCategory;

    public void loadAllClassCategory() {
        ClassApi api = ApiFactory.getApi(ClassApi.class);
        // ApiRun.run4 is given the key "categories" and the element class, and its result arrives
        // as a List<ClassCategory> that replaces the current list.
        ApiRun.run4(api.listClassCategory(),"categories", ClassCategory.class).subscribe(new ApiSubscriber<List<ClassCategory>>(view) {
            @Override
            public void onApiSuccess(List<ClassCategory> classCategories) {
                categories = classCategories;
            }
        });
        view.startLoading();
    }

    public void selectCategory(int categoryId) {
        ClassCategory selectedCategory = null;
        // Linear search by id. If no category matches, the selection becomes null and the view is
        // told to clear its field.
        for(ClassCategory category : categories) {
            if (category.id==categoryId) {
                selectedCategory = category;
                break;
            }
        }

        this.selectedCategory = selectedCategory;
        view.onSelectCategory(selectedCategory);
    }

    public void selectCategory(ClassCategory category) {
        this.selectedCategory = category;
        view.onSelectCategory(category);
    }

    public void createClass(String name,String code) {
        // The checks run in order, name first, so a missing name is reported even when no category
        // is chosen; neither case reaches the server.
        if (name.length()==0) {
            view.showError("请输入班级名称");
            return;
        }
        if (selectedCategory == null) {
            view.showError("请选择班级类别");
            return;
        }
        Teacher teacher = loginService.getLoginTeacher();
        int categoryId = selectedCategory.id;
        ClassApi api = ApiFactory.getApi(ClassApi.class);
        // ApiRun.run3 is given the key "class" and Clz.class, and the subscriber receives one Clz.
        // On success the class is added to LoginService before the view closes the screen.
        ApiRun.run3(api.create(code,name,categoryId,teacher.id),"class", Clz.class).subscribe(new ApiSubscriber<Clz>(view) {
            @Override
            public void onApiSuccess(Clz clz) {
                loginService.onAddClass(clz);
                ClassCreatePresenter.this.view.onCreateDone(clz);
            }
        });
        view.startLoading();
    }

    /**
     * Unlike createClass, this sends the code as entered, even when it is empty.
     */
    public void joinClass(String code) {
        Teacher teacher = loginService.getLoginTeacher();
        ClassApi api = ApiFactory.getApi(ClassApi.class);
        ApiRun.run3(api.join(teacher.id,code),"class", Clz.class).subscribe(new ApiSubscriber<Clz>(view) {
            @Override
            public void onApiSuccess(Clz clz) {
                loginService.onAddClass(clz);
                ClassCreatePresenter.this.view.onCreateDone(clz);
            }
        });
        view.startLoading();
    }
}
