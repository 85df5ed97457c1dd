/*
 * Loads the class ranking for one credit condition and keeps the result for the view. loadRankInfo
 * fetches rankings for the current class, trims them to the class's rank_max, numbers them with
 * setRankIndices and then calls onLoadRankDone. The view then reads the list through getRank.
 * getRankCondition supplies the list that the activity's condition strip is built from.
 */
package cn.ixtetia.otgame.ui.game.rank.list;

import cn.ixtetia.otgame.api.CreditApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.CreditTpl;
import cn.ixtetia.otgame.bean.tmp.CreditRankResult;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.MetaService;

import java.util.ArrayList;
import java.util.List;

public class GameRankListPresenter extends IPresenter<GameRankListView> {

    MetaService metaService;
    ClassService classService;

    private List<CreditRankResult> rank;

    public void loadRankInfo(CreditTpl rankCondition) {
        final Clz clz = classService.getClz();
        int classId = clz.id;
        int rankCreditId = rankCondition.id;
        CreditApi creditApi = ApiFactory.getApi(CreditApi.class);
        ApiRun.run4(creditApi.getClassRankInfo(classId, rankCreditId), "rank",
                CreditRankResult.class).subscribe(new ApiSubscriber<List<CreditRankResult>>(view) {
            @Override public void onApiSuccess(List<CreditRankResult> results) {
                // A rank_max of 0 or less means no limit. With rank_max 10 and 25 results, only
                // the first 10 are kept, as a subList view of the fetched list.
                if (clz.rank_max > 0 && results.size() > clz.rank_max) {
                    rank = results.subList(0, clz.rank_max);
                } else {
                    rank = results;
                }
                setRankIndices(rank);
                // Numbering happens before the callback, so the view already sees final indices
                // when it reads getRank.
                GameRankListPresenter.this.view.onLoadRankDone(clz.rank_max);
            }
        });
        view.startLoading();
    }

    // Assigns display indices; entries with equal counts share the previous entry's index.
    private void setRankIndices(List<CreditRankResult> rank) {
        if (rank == null || rank.isEmpty()) return;
        // count is the 1-based position and advances on every entry, so after a tie the next
        // distinct count skips ahead: counts 90, 80, 80, 70 give indices 1, 2, 2, 4.
        int count=1;
        for(int i=0; i<rank.size(); ++i) {
            CreditRankResult current = rank.get(i);
            if (i == 0) {
                current.index = count;
            } else {
                CreditRankResult last = rank.get(i-1);
                if (current.count == last.count) {
                    // Each tied entry copies the entry before it, so a whole run of ties carries
                    // the first entry's index.
                    current.index = last.index;
                } else {
                    current.index = count;
                }
            }
            count++;
        }
    }

    public Clz getClz() {
        return classService.getClz();
    }

    public List<CreditRankResult> getRank() {
        return rank;
    }

    /**
     * Builds the tab list: a synthetic entry with id 0, which the activity draws with crown
     * images, comes first. It is followed by each class template whose isBad flag is false, in the
     * service's order.
     */
    public List<CreditTpl> getRankCondition() {
        List<CreditTpl> creditTpls = classService.getCreditTpls();
        List<CreditTpl> rankConditions = new ArrayList<>();

        CreditTpl all = new CreditTpl();
        all.id = 0;
        all.name = "总积分";

        rankConditions.add(all);

        for (CreditTpl creditTpl : creditTpls) {
            if (!creditTpl.isBad) {
                rankConditions.add(creditTpl);
            }
        }

        return rankConditions;
    }

    public List<String> getHeadBgColors() {
        return metaService.getStudentHeadBgColors();
    }

}
