/*
 * Fetches every class category from ClassApi and caches the list for the category picker.
 * loadAllClassCategory marks the view as loading. On success it stores the list and calls
 * onLoadCategories, and the view then pulls the list with getCategories.
 */
package cn.ixtetia.otgame.ui.clz.select_category;

import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.ClassCategory;

import java.util.List;

public class ClassSelectCategoryPresenter extends IPresenter<ClassSelectCategoryView> {

    /**
     * Stays null until a load succeeds, so read it only after onLoadCategories.
     */
    private List<ClassCategory> categories;



    public void loadAllClassCategory(){
        ClassApi classApi = ApiFactory.getApi(ClassApi.class);
        ApiRun.run4(classApi.listClassCategory(),"categories",ClassCategory.class)
                .subscribe(new ApiSubscriber<List<ClassCategory>>(view) {
                    @Override
                    public void onApiSuccess(List<ClassCategory> classCategories) {
                        ClassSelectCategoryPresenter.this.categories = classCategories;
                        view.onLoadCategories();
                    }
                });
        view.startLoading();
    }

    public List<ClassCategory> getCategories() {
        return categories;
    }
}
