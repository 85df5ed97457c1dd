/*
 * A screen opened through the "message" route. Its layout comes from the ContentView annotation
 * and its action bar title from a string resource.
 */
package cn.ixtetia.otgame.ui.message;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;

import com.github.mzule.activityrouter.annotation.Router;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.activity_message)
@Router("message")
public class MessageActivity extends BaseActivity implements MessageView {

    MessagePresenter presenter;

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_message);
    }
}
