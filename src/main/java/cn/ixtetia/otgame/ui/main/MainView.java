/*
 * The main screen's contract: refresh the Zan counts for today and in total, react to a set logo,
 * and reload the class list.
 */
package cn.ixtetia.otgame.ui.main;

import cn.ixtetia.otgame.base.IView;

public interface MainView extends IView {

    void refreshZanData(int today, int total);

    void onSetSchoolLogo();

    void refreshClassList();

}
