/*
 * Sends a new maximum rank count for the current class to the credit API; on success it stores
 * that count in the class cached by ClassService and notifies the view. It also reads the cached
 * class and counts its students.
 */
package cn.ixtetia.otgame.ui.game.rank.setting;

import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.service.ClassService;

public class GameRankSettingPresenter extends IPresenter<GameRankSettingView> {

    ClassService classService;

    public void setRankMax(int number) {
        Clz mClass = getClz();
        int classId = mClass.id;
        CreditApi creditApi = ApiFactory.getApi(CreditApi.class);
        ApiRun.run3(creditApi.setRankMax(classId, number), "class", Clz.class).subscribe(new ApiSubscriber<Clz>(view) {

            @Override
            public void onApiSuccess(Clz response) {
                // The cached class takes the requested number rather than a field of the returned
                // Clz.
                getClz().rank_max = number;
                view.onUpdateRankMax();
            }
        });
        view.startLoading();
    }

    public Clz getClz() {
        return classService.getClz();
    }

    public int getTotalStudentSize() {
        return classService.getStudents().size();
    }
}
