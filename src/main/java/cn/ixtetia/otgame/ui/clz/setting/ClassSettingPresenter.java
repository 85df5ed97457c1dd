/*
 * Changes settings of the class ClassService currently holds: it switches ranking on or off and
 * dismisses the class. Both requests send that class's id. When dismissal succeeds, the class is
 * removed from LoginService, ClassService is reset, the activity is told through onDismiss and an
 * OnDismissClassEvent is posted on the default EventBus, in that order.
 */
package cn.ixtetia.otgame.ui.clz.setting;

import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.event.OnDismissClassEvent;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.LoginService;

import org.greenrobot.eventbus.EventBus;

public class ClassSettingPresenter extends IPresenter<ClassSettingActivity> {
    ClassService classService;
    LoginService loginService;

    public void setRankOn(final boolean rankOn){
        Clz clz = getClz();
        int classId = clz.id;
        CreditApi creditApi = ApiFactory.getApi(CreditApi.class);
        ApiRun.run3(creditApi.setRankOn(classId,rankOn),"class",Clz.class)
                .subscribe(new ApiSubscriber<Clz>(view) {
                    @Override
                    public void onApiSuccess(Clz clz) {
                        // Writes the requested flag rather than anything from the returned Clz;
                        // getClz re-reads the service, so the cached current class is the object
                        // changed.
                        getClz().rank_on = rankOn;
                        view.refreshList();
                    }
                });
        view.startLoading();
    }

    public void dismissClass(){
        // Read before the request and held final, so the callback acts on this class even if the
        // service's current class changes meanwhile.
        final Clz clz = classService.getClz();
        int classId = clz.id;
        ClassApi classApi = ApiFactory.getApi(ClassApi.class);

        ApiRun.run2(classApi.dismiss(classId))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onApiSuccess(Object data) {
                        loginService.onRemoveClass(clz);
                        classService.reset();

                        view.onDismiss();
                        EventBus.getDefault().post(new OnDismissClassEvent());
                    }
                });
    }

    public Clz getClz() {
        return classService.getClz();
    }
}
