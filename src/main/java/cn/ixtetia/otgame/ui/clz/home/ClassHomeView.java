/*
 * Callbacks the class home screen implements for ClassHomePresenter. onInitClassDone follows
 * loading the class into the service, and onRewardSuccess follows a reward and receives students
 * whose totals are already raised.
 */
package cn.ixtetia.otgame.ui.clz.home;

import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.Student;

import java.util.List;

public interface ClassHomeView extends IView {

    /**
     * 初始化课堂完成
     */
    void onInitClassDone();

    /**
     * 刷新学生
     */
    void refreshStudents();

    /**
     * 打开发放学分面板
     *
     * @param students
     */
    void showCreditRewardView(List<Student> students);

    void setMultiRewardEnabled(boolean enable);

    /**
     * 发放学分成功
     *
     * @param students
     * @param creditTpl
     */
    void onRewardSuccess(List<Student> students, CreditTpl creditTpl);

}
