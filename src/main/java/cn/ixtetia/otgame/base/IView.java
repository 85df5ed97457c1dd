/*
 * Screen contract used by ApiSubscriber for loading state and error messages.
 */
package cn.ixtetia.otgame.base;

/**
 * 视图层
 */
public interface IView {

    void startLoading();

    void cancelLoading();

    void showError(String errorMsg);

}
