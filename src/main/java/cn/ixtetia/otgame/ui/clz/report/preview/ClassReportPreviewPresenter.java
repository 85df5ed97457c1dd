/*
 * Gives the report preview screen the current class from ClassService; its id selects the report
 * URL.
 */
package cn.ixtetia.otgame.ui.clz.report.preview;

import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.service.ClassService;

public class ClassReportPreviewPresenter extends IPresenter<ClassReportPreviewActivity> {

    ClassService classService;

    public Clz getClz() {
        return classService.getClz();
    }

}
