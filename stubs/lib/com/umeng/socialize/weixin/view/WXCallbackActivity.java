// Stand-in for Umeng share's WXCallbackActivity, the screen WeChat calls back into; there is no
// WeChat SDK here, so it is a plain activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
