/*
 * Base subscriber for API calls: any error or completion hides the optional view's loading
 * indicator, ApiError goes to onApiError, which shows its message on the view, other failures
 * become a toast, and each value goes to onApiSuccess.
 */
package cn.ixtetia.otgame.api.support;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.base.IView;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    private IView view;

    public ApiSubscriber() {
        this(null);
    }

    public ApiSubscriber(IView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view != null) {
            view.cancelLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiError) {
            // Rx does not call onCompleted after onError, so it is called here to hide the loading
            // indicator.
            onCompleted();
            onApiError((ApiError) e);
        } else {
            onCompleted();
            AppContext.getInstance().toastShort("网络请求错误【" + e.getMessage() + "】");
        }
    }

    @Override
    public void onNext(T t) {
        onApiSuccess(t);
    }

    public void onApiError(ApiError e) {
        if (view != null) {
            view.showError(e.getErrorMsg());
        }
    }

    public abstract void onApiSuccess(T t);

}
