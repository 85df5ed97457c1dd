/*
 * Dialog announcing a new app version: setInfo fills the title and notes and keeps the AppVersion,
 * and OK hands that same object to the registered VersionHandler before closing. Both setInfo and
 * setVersionHandler must be called before OK is pressed, while cancel just closes.
 */
package cn.ixtetia.otgame.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.bean.AppVersion;

import razerdp.basepopup.BasePopupWindow;

public class VersionPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Held only so that OK can pass it back to the handler; it stays null until setInfo runs.
     */
    private AppVersion appVersion;
    private VersionHandler versionHandler;

    private TextView titleTextView = (TextView) findViewById(R.id.title);
    private TextView contentTextView = (TextView) findViewById(R.id.content);
    private TextView ok = (TextView) findViewById(R.id.ok);
    private TextView cancel = (TextView) findViewById(R.id.cancel);

    @Override
    protected Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.widget_version_popup);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    public VersionPopup(Activity context) {
        super(context);
        setViewClickListener(this, ok, cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // Passes the object stored by setInfo; without a prior setInfo, the handler
                // receives null.
                versionHandler.doUpdateVersion(appVersion);
                dismiss();
                break;
        }
        dismiss();
    }

    public void setInfo(AppVersion version) {
        this.appVersion = version;
        // The title is the fixed prefix and version.name joined by a space, and the note fills the
        // body unchanged.
        titleTextView.setText("新版本 " + version.name);
        contentTextView.setText(version.note);

    }

    public void setVersionHandler(VersionHandler versionHandler) {
        this.versionHandler = versionHandler;
    }

    public static interface VersionHandler {

        public void doUpdateVersion(AppVersion appVersion);

    }
}
