/*
 * Test screen that opens a single-column options picker as soon as the activity is created, fills
 * it from the PLANETS array, and shows a toast with the chosen index.
 */
package cn.ixtetia.otgame.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.ixtetia.otgame.R;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;

public class TestMaskActivity extends Activity{

    OptionsPickerView<String> pickerView;

    public static final String[] PLANETS = new String[]{"阿萨德1","阿萨德2","阿萨德3","阿萨德4","阿萨德5","阿萨德6","阿萨德1","阿萨德2","阿萨德3","阿萨德4","阿萨德5","阿萨德6"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaa_test_mask);

        pickerView = new OptionsPickerView<>(this);
        pickerView.setPicker(new ArrayList<String>(Arrays.asList(PLANETS)));
        pickerView.setTitle("选择");
        pickerView.show();
        // The listener is attached after show(), so it applies to selections the user makes
        // afterwards; option1 is the index in the first column.
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int options2, int options3) {
                Toast.makeText(TestMaskActivity.this,"选中"+option1,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
