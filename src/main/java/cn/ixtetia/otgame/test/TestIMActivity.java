/*
 * Activity that only shows the aaa_test_im layout, set through the ContentView annotation.
 */
package cn.ixtetia.otgame.test;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.aaa_test_im)
public class TestIMActivity extends BaseActivity {
}
