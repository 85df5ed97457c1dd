/*
 * A presenter typed to MessageView that adds nothing beyond IPresenter.
 */
package cn.ixtetia.otgame.ui.message;

import cn.ixtetia.otgame.base.IPresenter;

public class MessagePresenter extends IPresenter<MessageView>{
}
