// Stand-in for BasePopup 1.1's BasePopupWindow: a full-screen PopupWindow over the activity whose
// content and animated part come from the subclass.
package razerdp.basepopup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    protected Activity mContext;
    protected View mPopupView;
    private View mAnimaView;
    private PopupWindow mPopupWindow;

    /**
     * The popup view is inflated here, so subclass field initialisers can look up its children.
     */
    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = getPopupView();
        mAnimaView = getAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation getShowAnimation();

    /**
     * A click on this view dismisses the popup; null for none.
     */
    protected abstract View getClickToDismissView();

    public abstract View getPopupView();

    public abstract View getAnimaView();

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mAnimaView.startAnimation(getShowAnimation());
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public View getPopupViewById(int layoutResId) {
        return LayoutInflater.from(mContext).inflate(layoutResId, null);
    }

    protected View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    protected Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
