/*
 * Activity that shows the aaa_test_bitmap layout through ContentView and declares one
 * ClassStudentCreditView for ButterKnife binding.
 */
package cn.ixtetia.otgame.test;

import android.os.Bundle;

import butterknife.Bind;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.widget.ClassStudentCreditView;

import me.alritra.mowidroid.ui.inject.ContentView;

@ContentView(R.layout.aaa_test_bitmap)
public class BitmapActivity extends BaseActivity {

    @Bind(R.id.view)ClassStudentCreditView classStudentCreditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
