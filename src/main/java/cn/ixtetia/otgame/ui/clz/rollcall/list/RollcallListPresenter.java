/*
 * Loads the roll calls of the class ClassService currently holds and keeps them for the view.
 * loadRolls sends the request and marks the view as loading. On success it stores the list and
 * calls onLoadDone, after which the view reads the list through getRolls.
 */
package cn.ixtetia.otgame.ui.clz.rollcall.list;

import cn.ixtetia.otgame.api.RollApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Roll;
import cn.ixtetia.otgame.service.ClassService;

import java.util.List;

/**
 * 点名列表
 */
public class RollcallListPresenter extends IPresenter<RollcallListView> {

    ClassService classService;

    /**
     * Null until the first successful load, then replaced as a whole on each reload.
     */
    private List<Roll> rolls;

    //加载当前班级的点名
    public void loadRolls(){
        Clz clz = classService.getClz();
        int classId = clz.id;
        RollApi rollApi = ApiFactory.getApi(RollApi.class);
        ApiRun.run4(rollApi.listByClass(classId),"rolls",Roll.class)
                .subscribe(new ApiSubscriber<List<Roll>>(view) {
                    @Override
                    public void onApiSuccess(List<Roll> rolls) {
                        RollcallListPresenter.this.rolls = rolls;
                        view.onLoadDone();
                    }
                });
        view.startLoading();
    }

    public List<Roll> getRolls() {
        return rolls;
    }
}
