/*
 * Holds the edit state for the class that ClassService returns: the loaded category list and the
 * current selection. loadAllClassCategory fetches the categories and then selects the class's own
 * category. The id-based selectCategory searches that list, so it can only match after loading has
 * finished. updateClass sends the name and either the chosen or the stored category id. On success
 * it updates the login service and the shared class object, then tells the view the update is
 * done.
 */
package cn.ixtetia.otgame.ui.clz.edit;

import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.ClassCategory;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.LoginService;

import java.util.ArrayList;
import java.util.List;

public class ClassEditPresenter extends IPresenter<ClassEditView> {
  LoginService loginService;
  ClassService classService;

  /**
   * Starts empty, so id lookups made before loading completes find nothing and clear the
   * selection.
   */
  private List<ClassCategory> categories = new ArrayList<>();
  /**
   * Null means the update keeps the class's stored category.
   */
  private ClassCategory selectedCategory;

  public void loadAllClassCategory() {
    ClassApi classApi = ApiFactory.getApi(ClassApi.class);
    ApiRun.run4(classApi.listClassCategory(), "categories", ClassCategory.class)
        .subscribe(new ApiSubscriber<List<ClassCategory>>(view) {
          @Override public void onApiSuccess(List<ClassCategory> categories) {
            ClassEditPresenter.this.categories = categories;

            // The class's own category becomes the initial selection.
            selectCategory(getClz().category);
          }
        });

    view.startLoading();
  }

  /**
   * With no id match (or no categories loaded yet) the selection becomes null and the field is
   * emptied, so updateClass falls back to the class's stored category.
   */
  public void selectCategory(int categoryId) {
    ClassCategory selectedCategory = null;
    for (ClassCategory category : categories) {
      if (category.id == categoryId) {
        selectedCategory = category;
        break;
      }
    }

    this.selectedCategory = selectedCategory;
    view.onSelectCategory(selectedCategory);
  }

  /**
   * Sets the selection directly without checking it against the loaded list; null clears it.
   */
  public void selectCategory(ClassCategory category) {
    selectedCategory = category;
    view.onSelectCategory(selectedCategory);
  }

  public void updateClass(String name) {
    Clz clz = getClz();
    int classId = clz.id;
    // For example, with no selection and a stored category of 3, the request sends 3.
    int category = selectedCategory == null ? clz.category : selectedCategory.id;

    ClassApi classApi = ApiFactory.getApi(ClassApi.class);
    ApiRun.run3(classApi.update(classId, name, category), "class", Clz.class)
        .subscribe(new ApiSubscriber<Clz>(view) {
          @Override public void onApiSuccess(Clz clz) {
            loginService.onUpdateClass(clz);
            // Copies the server's values into the shared class object, so later getClz() calls see
            // the new name and category.
            getClz().update(clz);

            ClassEditPresenter.this.view.onUpdateDone();
          }
        });
    view.startLoading();
  }

  public Clz getClz() {
    return classService.getClz();
  }
}
