// Stand-in for Umeng share (com.umeng.socialize): the activity WeChat opens to hand back a share or
// sign-in result. There is no WeChat or Umeng service here, so there is never a result to hand on:
// the activity closes at once, as it does after handing one on.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
