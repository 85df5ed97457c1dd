/*
 * Holds one screen's roll-call state: the id of the roll being edited and the set of ticked
 * student ids, both replaced by onRoll from each server reply. loadRoll fetches either today's
 * roll for the current class or a given roll. rollcall sends the ticked ids and takes the saved
 * roll back. The student list itself comes from ClassService.
 */
package cn.ixtetia.otgame.ui.clz.rollcall;

import cn.ixtetia.otgame.api.RollApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Roll;
import cn.ixtetia.otgame.bean.RollItem;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.ClassService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.alritra.mowidroid.kit.StrKit;

import rx.Observable;

/**
 * 点名
 */
public class RollcallPresenter extends IPresenter<RollcallView> {

    ClassService classService;

    /** 当前点名的id，今天还没有点名时为0（确认时新建） */
    private int rollId;

    /** 已勾选的学员id */
    private Set<Integer> checkedIds = new HashSet<>();

    /**
     * 加载一次点名，rollId为0时加载当前班级今天的点名
     */
    public void loadRoll(int rollId) {
        RollApi rollApi = ApiFactory.getApi(RollApi.class);
        // The parameter only picks the request; the field is set from the reply, so loading
        // today's roll before one exists leaves it 0.
        Observable<ApiResult> request = rollId == 0
                ? rollApi.getTodayRoll(classService.getClz().id) : rollApi.getRoll(rollId);
        ApiRun.run2(request)
                .subscribe(new ApiSubscriber<JSONObject>(view) {
                    @Override
                    public void onApiSuccess(JSONObject json) {
                        onRoll(json);
                        view.onLoadDone();
                    }
                });
        view.startLoading();
    }

    /**
     * 提交勾选的学员，id以英文逗号隔开，按列表顺序
     */
    public void rollcall() {
        List<Integer> idList = new ArrayList<>();
        // Walking the student list rather than the set keeps list order and sends only students
        // now in the list. For example, students 3, 7, 9 with 9 and 3 ticked send "3,9".
        for (Student student : getStudents()) {
            if (isStudentChecked(student)) {
                idList.add(student.id);
            }
        }
        RollApi rollApi = ApiFactory.getApi(RollApi.class);
        ApiRun.run2(rollApi.rollcall(rollId, classService.getClz().id, StrKit.combine(idList, ",")))
                .subscribe(new ApiSubscriber<JSONObject>(view) {
                    @Override
                    public void onApiSuccess(JSONObject json) {
                        // The new roll's id is kept, so the next confirm changes the same roll.
                        onRoll(json);
                        view.onRollcallDone();
                    }
                });
        view.startLoading();
    }

    /**
     * Keeps the roll's id and ticks its students. Before today's first roll call there is no roll.
     */
    private void onRoll(JSONObject json) {
        Roll roll = json.getObject("roll", Roll.class);
        rollId = roll == null ? 0 : roll.id;
        // Ticks are rebuilt from the reply, so local toggles not yet submitted are dropped on each
        // load or confirm.
        checkedIds.clear();
        JSONArray items = json.getJSONArray("rollItems");
        if (items != null) {
            for (RollItem item : items.toJavaList(RollItem.class)) {
                checkedIds.add(item.studentId);
            }
        }
    }

    public List<Student> getStudents() {
        return classService.getStudents();
    }

    /** 学员勾选状态翻转 */
    public void toggleStudent(Student student) {
        // Set.remove returns false when the id was absent, so one call unticks a ticked student or
        // ticks an unticked one. For example, {3} toggled with 7 gives {3,7}, and toggled with 3
        // gives {}.
        if (!checkedIds.remove(student.id)) {
            checkedIds.add(student.id);
        }
    }

    public boolean isStudentChecked(Student student) {
        return checkedIds.contains(student.id);
    }
}
