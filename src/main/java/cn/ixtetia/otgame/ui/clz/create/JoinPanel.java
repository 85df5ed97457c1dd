/*
 * Panel for joining an existing class by code, shown as the second page of the class creation
 * pager. When OK is clicked it reads the code and passes it to the presenter it shares with its
 * host.
 */
package cn.ixtetia.otgame.ui.clz.create;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.ui.inject.ContentView;
import me.alritra.mowidroid.ui.inject.LayoutInject;

@ContentView(R.layout.include_create_class_join_part)
public class JoinPanel extends RelativeLayout {

    @Bind(R.id.code_edittext) EditText codeEditText;

    ClassCreatePresenter presenter;
    ClassCreateActivity activity;

    public JoinPanel(Context context) {
        super(context);
        this.activity = (ClassCreateActivity) context;
        // Copies the host's presenter, so the host must set it before building this panel; the
        // cast ties the panel to ClassCreateActivity.
        this.presenter = activity.presenter;
        LayoutInject.injectView(this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ok_button)
    public void doJoin(View v) {
        String code = EditTextKit.getString(codeEditText);
        presenter.joinClass(code);
    }
}
