package cn.ixtetia.otgame.ui.user.changepass;

import cn.ixtetia.otgame.base.IView;

/**
 * Callback the presenter invokes after the password change request succeeds.
 */
public interface ChangePasswordView extends IView {
    void onChangePasswordDone();
}
