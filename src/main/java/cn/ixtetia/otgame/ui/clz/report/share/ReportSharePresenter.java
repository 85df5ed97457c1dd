/*
 * Builds the share title, text, link and image for the current class. The class is read from
 * ClassService and, for the image, the class list is read from LoginService.
 */
package cn.ixtetia.otgame.ui.clz.report.share;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.LoginService;

import java.util.List;

public class ReportSharePresenter extends IPresenter<ReportShareView> {

    ClassService classService;

    LoginService loginService;

    public String getShareUrl() {
        Clz clz = classService.getClz();
        // The class id is appended to the link, so class 12 gives a link ending in "class=12".
        String url = "http://report-h5.example/wechat-auth?redirect=report?class=" + clz.id;
        return url;
    }

    public String getShareTitle() {
        Clz clz = classService.getClz();
        return clz.name + "的表现报告";
    }

    public String getShareBody() {
        return "点击查看表现报告";
    }

    public String getShareImage() {
        Clz clz = classService.getClz();
        List<Clz> myClasses = loginService.getMyClasses();
        String category_icon = null;
        // Looks up the current class by id in the logged-in user's class list. The first match
        // supplies the icon, and with no match the result stays null.
        for (Clz c : myClasses) {
            if (c.id == clz.id) {
                category_icon = c.category_icon;
                break;
            }
        }
        return category_icon;
    }

}
