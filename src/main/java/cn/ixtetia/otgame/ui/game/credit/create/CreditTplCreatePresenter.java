/*
 * Presenter for the credit template screen. It supplies the icon list and submits new templates.
 * Icons are fetched once and kept in MetaService; later loads reuse that cached list. createTpl
 * validates input, posts the template for the current class, then notifies listeners and the
 * activity on success.
 */
package cn.ixtetia.otgame.ui.game.credit.create;

import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.MetaApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.event.OnAddCreditTplEvent;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.MetaService;

import java.util.List;

import me.alritra.mowidroid.kit.StrKit;

import org.greenrobot.eventbus.EventBus;

public class CreditTplCreatePresenter extends IPresenter<CreditTplCreateActivity> {

    MetaService metaService;
    ClassService classService;

    public void loadICons() {
        // A null cached list means icons have not been fetched yet; any non-null list, even an
        // empty one, is reused.
        if(metaService.getCreditIcons()==null) {
            MetaApi api = ApiFactory.getApi(MetaApi.class);
            ApiRun.run4(api.getCreditIcons(),"icons",String.class)
                    .subscribe(new ApiSubscriber<List<String>>(view) {
                        @Override
                        public void onApiSuccess(List<String> data) {
                            // The list is cached before it is handed to the view, so the next
                            // loadICons call skips the request.
                            metaService.setCreditIcons(data);
                            view.onLoadIcons(data);
                        }
                    });
            // The loading state is shown after subscribing; it ends through the ApiSubscriber
            // built with this view.
            view.startLoading();
        }else {
            view.onLoadIcons(metaService.getCreditIcons());
        }
    }

    public void createTpl(String name, String icon, int value) {
        // All three checks are needed: name and icon must be non-blank, and the value must be
        // nonzero. Any failure shows an error and sends nothing.
        if(StrKit.isBlank(name)||StrKit.isBlank(icon)||value==0) {
            view.showError("请完善信息");
        }else {
            // The template is attached to the class currently held by ClassService.
            int class_id = classService.getClz().id;
            CreditApi api = ApiFactory.getApi(CreditApi.class);
            ApiRun.run3(api.createCreditTpl(class_id,name,icon,value),"creditTpl",CreditTpl.class)
                    .subscribe(new ApiSubscriber<CreditTpl>(view) {
                        @Override
                        public void onApiSuccess(CreditTpl creditTpl) {
                            // On success an event announces the new template, ClassService records
                            // it, and then the activity closes.
                            EventBus.getDefault().post(new OnAddCreditTplEvent(creditTpl));
                            classService.onAddCreditTpl(creditTpl);
                            view.onCreateTplSuccess();
                        }
                    });
            view.startLoading();
        }
    }

}
