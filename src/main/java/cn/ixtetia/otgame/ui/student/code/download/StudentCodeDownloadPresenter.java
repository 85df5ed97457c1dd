/*
 * Checks the entered email and, if it passes, asks the server to email the codes for the current
 * class; an invalid address only shows an error ("please enter a correct email address") and sends
 * nothing.
 */
package cn.ixtetia.otgame.ui.student.code.download;

import cn.ixtetia.otgame.api.ClassApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.service.ClassService;

import me.alritra.mowidroid.kit.StrKit;

public class StudentCodeDownloadPresenter extends IPresenter<StudentCodeDownloadActivity>{

	ClassService classService;

	public void sendEmail(String email) {
		if (!StrKit.isEmail(email)) {
			view.showError("请输入正确的邮箱地址");
		}else{
			// The id is taken from whatever getClz returns from ClassService, so that must be
			// non-null when a valid address is submitted.
			int classId = classService.getClz().id;
			ClassApi classApi = ApiFactory.getApi(ClassApi.class);
			ApiRun.run2(classApi.sendCodeEmail(classId, email)).subscribe(new ApiSubscriber(view) {
				@Override public void onApiSuccess(Object data) {
					view.onSendEmailSuccess();
				}
			});
			view.startLoading();
		}
	}
}
