/*
 * Gives JigsawActivity the logged-in teacher from LoginService and the current class from
 * ClassService, which it uses to build the game page address.
 */
package cn.ixtetia.otgame.ui.game.jigsaw;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.LoginService;

public class JigsawPresenter extends IPresenter<JigsawActivity> {

    LoginService loginService;
    ClassService classService;

    public Teacher getTeacher() {
        return loginService.getLoginTeacher();
    }

    public Clz getClz() {
        return classService.getClz();
    }
}
