/*
 * Adds no methods, so the share screen relies only on what IView declares.
 */
package cn.ixtetia.otgame.ui.clz.report.share;

import cn.ixtetia.otgame.base.IView;

public interface ReportShareView extends IView {



}
