/*
 * The view contract for the message screen, adding nothing beyond IView.
 */
package cn.ixtetia.otgame.ui.message;

import cn.ixtetia.otgame.base.IView;

public interface MessageView extends IView {
}
