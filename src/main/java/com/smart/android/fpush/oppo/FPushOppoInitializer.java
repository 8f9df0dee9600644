/*
 * Registers with the OPPO push SDK and reports the resulting token to _FlashPush. setContext reads
 * the app key and secret from meta-data, so it must run before connect. connect passes them, with
 * this object as the callback, to PushManager.register. Only onRegister acts; every other
 * PushCallback method is left empty.
 */
package com.smart.android.fpush.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.smart.android.fpush.utils.FlashPushUtils;

import java.util.List;

/**
 * OPPO 推送初始化，只处理注册结果，别名等回调未使用。
 */
public class FPushOppoInitializer extends Initializer implements PushCallback {

    private static final FlashPushLogger logger = FlashPushLogger.getLogger(FPushOppoInitializer.class.getName());

    /**
     * Null or empty until setContext runs. FPushOppoSupportUtils checks these same keys, so an
     * instance chosen through that check has both values non-empty.
     */
    private String appKey;
    private String appSecret;

    @Override
    public void setContext(Context context) {
        super.setContext(context);

        appKey = FlashPushUtils.getMetaData(context, "fpush.oppo.appKey");
        appSecret = FlashPushUtils.getMetaData(context, "fpush.oppo.appSecret");

        // The secret is replaced by a mask, so it never reaches the log.
        logger.log("app key=", appKey, "app secret=", "***");
    }

    @Override
    public void connect() {
        // Uses the context stored by setContext; the result comes back through onRegister.
        PushManager.getInstance().register(getContext(), appKey, appSecret, this);
    }

    @Override
    public void onRegister(int code, String pushToken) {
        logger.log("onRegister ", "code=", code, " msg=", pushToken);

        // Only code 0 forwards a token, tagged with the platform name "oppo". Other codes are only
        // logged and are not retried.
        if (code == 0) {
            _FlashPush.getInstance().notifyPushToken(context, new PushToken("oppo", pushToken));
        }
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int i, List<SubscribeResult> list) {

    }
}
