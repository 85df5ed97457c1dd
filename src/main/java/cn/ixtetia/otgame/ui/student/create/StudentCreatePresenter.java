/*
 * Validates student input, sends single or bulk create requests for the current class through
 * StudentApi, and on success records each new student in ClassService before telling the view it
 * is done. It also supplies random head icons, fetching the icon list once and keeping it in
 * MetaService for later calls. Responses arrive in the ApiSubscriber callbacks, and the view's
 * loading state is started right after each request is subscribed.
 */
package cn.ixtetia.otgame.ui.student.create;

import cn.ixtetia.otgame.api.StudentApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.bean.Student;
import cn.ixtetia.otgame.service.ClassService;
import cn.ixtetia.otgame.service.MetaService;

import java.util.List;
import java.util.Random;

import me.alritra.mowidroid.kit.StrKit;

public class StudentCreatePresenter extends IPresenter<StudentCreateView> {

    ClassService classService;
    MetaService metaService;

    public void addStudent(String name, String icon, Integer gender) {

        // Each check shows an error and returns before any request, so no loading state is
        // started.
        if (name == null || name.length() == 0) {
            view.showError("请输入学员姓名");
            return;
        }
        if (gender == null) {
            view.showError("请选择学员性别");
            return;
        }

        // The class id comes from whichever class ClassService currently holds.
        Clz clz = classService.getClz();
        int classId = clz.id;

        StudentApi api = ApiFactory.getApi(StudentApi.class);

        ApiRun.run3(
                api.create(name, icon, classId, gender), "student", Student.class)
                .subscribe(new ApiSubscriber<Student>(view) {
            @Override
            public void onApiSuccess(Student data) {

                classService.onAddStudent(data);
                view.onCreateDone();

            }
        });

        view.startLoading();

    }

    public void addStudents(List<String> names) {

        if (names == null || names.size() == 0) {
            view.showError("请至少输入一位学员的姓名");
            return;
        }

        // Bulk creation sends all names in one multiCreate call as a single string, built by
        // StrKit.combine with "," given as the separator.
        String combiedName = StrKit.combine(names, ",");

        Clz clz = classService.getClz();
        int classId = clz.id;

        StudentApi api = ApiFactory.getApi(StudentApi.class);
        ApiRun.run4(
                api.multiCreate(combiedName, classId), "students", Student.class)
                .subscribe(new ApiSubscriber<List<Student>>(view) {
            @Override
            public void onApiSuccess(List<Student> data) {
                for (Student student : data) {
                    classService.onAddStudent(student);
                }
                view.onCreateDone();
            }
        });

        view.startLoading();

    }

    public void randomIcon() {

        // A null list means the icons have not been fetched yet, and after the first success the
        // cached list is reused without a request.
        if (metaService.getStudentHeadIcons() == null) {

            final StudentApi api = ApiFactory.getApi(StudentApi.class);
            ApiRun.run4(api.listHeadIcons(), "icons", String.class)
                    .subscribe(new ApiSubscriber<List<String>>(view) {
                @Override
                public void onApiSuccess(List<String> data) {

                    metaService.setStudentHeadIcons(data);
                    doRandomIcon(data);

                }

            });

            view.startLoading();
        } else {
            doRandomIcon(metaService.getStudentHeadIcons());
        }

    }

    private void doRandomIcon(List<String> iconUrls) {

        // Seeded from the current time, nextInt picks an index from 0 to size minus one, for
        // example 0 to 4 for five icons.
        int index = new Random(System.currentTimeMillis()).nextInt(iconUrls.size());
        String iconUrl = iconUrls.get(index);
        view.onRandomIcon(iconUrl);

    }

}
