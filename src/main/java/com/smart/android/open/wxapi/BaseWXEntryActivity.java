/*
 * An empty subclass of the Umeng WeChat callback activity that adds no behavior of its own.
 */
package com.smart.android.open.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class BaseWXEntryActivity extends WXCallbackActivity {

}
