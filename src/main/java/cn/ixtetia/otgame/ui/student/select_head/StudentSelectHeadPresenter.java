/*
 * Fetches the head-icon list from the student API, unwrapping the "icons" field as strings. It
 * keeps the list in icons and then notifies the view through onLoadIcons. getIcons returns null
 * until the first successful load. The loading indicator is started once the subscription is in
 * place.
 */
package cn.ixtetia.otgame.ui.student.select_head;

import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;

import java.util.List;

public class StudentSelectHeadPresenter extends IPresenter<StudentSelectHeadView> {

    private List<String> icons;

    public void loadStudentIcons() {
        StudentApi studentApi = ApiFactory.getApi(StudentApi.class);
        ApiRun.run4(studentApi.listHeadIcons(), "icons", String.class)
                .subscribe(new ApiSubscriber<List<String>>(view) {
                    @Override
                    public void onApiSuccess(List<String> list) {
                        icons = list;
                        view.onLoadIcons();
                    }
                });
        view.startLoading();
    }

    public List<String> getIcons() {
        return icons;
    }
}
