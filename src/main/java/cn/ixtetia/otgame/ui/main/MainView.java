package cn.ixtetia.otgame.ui.main;

import cn.ixtetia.otgame.base.IView;

public interface MainView extends IView {

    void refreshZanData(int jingCount, int starCount);

    void onSetSchoolLogo();

    void refreshClassList();

}
