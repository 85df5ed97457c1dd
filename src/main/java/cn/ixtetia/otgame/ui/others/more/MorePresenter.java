/*
 * Supplies MoreActivity's data. getSchool reads the current school from loginService. logout calls
 * loginService.logout, then ServiceFactory.reset, and only then posts OnLogoutEvent, so
 * subscribers react after both steps have run.
 */
package cn.ixtetia.otgame.ui.others.more;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.event.OnLogoutEvent;
import cn.ixtetia.otgame.service.LoginService;
import cn.ixtetia.otgame.service.support.ServiceFactory;

import org.greenrobot.eventbus.EventBus;

public class MorePresenter extends IPresenter<MoreActivity> {

    LoginService loginService;

    public School getSchool() {
        return loginService.getMySchool();
    }

    public void logout() {
        loginService.logout();
        ServiceFactory.reset();
        EventBus.getDefault().post(new OnLogoutEvent());
    }
}
