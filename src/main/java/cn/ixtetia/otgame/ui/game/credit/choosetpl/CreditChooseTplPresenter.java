/*
 * Holds the current class's credit templates, split into reward and penalty lists, and tracks
 * which ones are excluded. loadAllCreditTpls fills both lists, and switchGroup points
 * allCreditTpls at one of them for the adapter. toggleCreditTplExclude flips flags on those same
 * objects. updateExcludeCreditTpls sends the excluded ids from both lists to the server and, on
 * success, reports every template to ClassService. onAddCreditTpl needs a prior successful load,
 * because the group lists start null.
 */
package cn.ixtetia.otgame.ui.game.credit.choosetpl;

import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.service.ClassService;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.alritra.mowidroid.kit.StrKit;

public class CreditChooseTplPresenter extends IPresenter<CreditChooseTplView>{

    ClassService classService;
    private List<CreditTpl> goodCreditTpls;
    private List<CreditTpl> badCreditTpls;
    /**
     * Not a third list: it points at goodCreditTpls or badCreditTpls, so templates added through
     * onAddCreditTpl show up in the visible tab.
     */
    private List<CreditTpl> allCreditTpls;

    //获得当前班级的积分项目,并按奖励/惩罚分组
    public void loadAllCreditTpls(){
        Clz clz = classService.getClz();
        int classId = clz.id;
        CreditApi creditApi = ApiFactory.getApi(CreditApi.class);
        ApiRun.run4(creditApi.listByClass(classId,true),"creditTpls",CreditTpl.class)
                .subscribe(new ApiSubscriber<List<CreditTpl>>(view) {
                    @Override
                    public void onApiSuccess(List<CreditTpl> creditTpls) {
                        // New lists on every load drop templates kept from earlier loads.
                        goodCreditTpls = new ArrayList<>();
                        badCreditTpls = new ArrayList<>();
                        for(CreditTpl creditTpl : creditTpls){
                            // The template with id 1 goes into neither group, so it is never shown
                            // or sent as excluded.
                            if (creditTpl.id == 1) {
                                continue;
                            }
                            if (creditTpl.isBad){
                                badCreditTpls.add(creditTpl);
                            } else {
                                goodCreditTpls.add(creditTpl);
                            }
                        }
                        view.onCreditTplsLoad();
                    }
                });
        view.startLoading();
    }

    //新添加了积分项目,然后更新对应列表
    public void onAddCreditTpl(CreditTpl creditTpl){
        if(creditTpl.isBad){
            badCreditTpls.add(creditTpl);
        } else {
            goodCreditTpls.add(creditTpl);
        }
        view.refreshCreditTpls();
    }

    //切换当前选项,true则为惩罚类的进行编辑
    public void switchGroup(boolean isBadGroup){
        if(isBadGroup){
            allCreditTpls = badCreditTpls;
        } else {
            allCreditTpls = goodCreditTpls;
        }
        view.refreshCreditTpls();
    }

    //保存对排除的积分项目列表进行编辑
    public void updateExcludeCreditTpls(){
        List<Integer> tplIds = new ArrayList<>();
        // Final so the success callback can walk the same templates and report each one's flag,
        // excluded or not, to ClassService.
        final List<CreditTpl> all = new ArrayList<>();
        all.addAll(goodCreditTpls);
        all.addAll(badCreditTpls);
        for(CreditTpl creditTpl : all){
            if(creditTpl.exclude){
                tplIds.add(creditTpl.id);
            }
        }

        // If ids 3 and 9 are excluded, tplIds is [3, 9] and StrKit.combine joins them with a
        // comma; if none are excluded the list is empty.
        String tpls = StrKit.combine(tplIds,",");
        Clz clz = classService.getClz();
        int classId = clz.id;
        CreditApi creditApi = ApiFactory.getApi(CreditApi.class);
        ApiRun.run2(creditApi.adjustCreditTplExclude(classId,tpls))
                .subscribe(new ApiSubscriber<JSONObject>(view) {
                    @Override
                    public void onApiSuccess(JSONObject jsonObject) {
                       for(CreditTpl creditTpl : all){
                           classService.onSetCreditTplExclude(creditTpl);
                       }
                       view.onAdjustCreditTplsDone();
                    }
                });
        view.startLoading();
    }

    public List<CreditTpl> getAllCreditTpls() {
        return allCreditTpls;
    }

    public void toggleCreditTplExclude(CreditTpl creditTpl){
        // Changes the object in place, so the caller must refresh the adapter to redraw it.
        creditTpl.exclude = !creditTpl.exclude;
    }
}
