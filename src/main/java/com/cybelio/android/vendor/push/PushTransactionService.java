/*
 * Runs push-related work off the main thread. Static helpers pack a command code and an optional
 * token into an Intent, and onHandleIntent decodes it on the service's worker thread. A register
 * command enables push delivery with PushTokenReceiver as the receiver, and that receiver sends an
 * upload command back here with the token. Uploading blocks on the network and sleeps between
 * attempts. This works only because IntentService handles intents one at a time on its own thread.
 */
package com.cybelio.android.vendor.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushManager;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.utils.Logger;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 后台push服务，实现消费者上传push相关信息的服务，使用intentService避免阻塞主线程
 */
public class PushTransactionService extends IntentService {
    /**
     * 命令标记：注册push——用于服务启动
     */
    private static final int CMD_REGISTER = 100;
    /**
     * 命令标记：上传push token，用于上传push token
     */
    private static final int CMD_UPLOAD_TOKEN = 101;
    /**
     * 命令的Key
     */
    private static final String CMD_KEY = "command";
    /**
     * pushtoken的key
     */
    private static final String PUSH_TOKEN_KEY = "pushToken";
    /**
     * 当前尝试次数
     */
    private int retryCount;
    /**
     * Holds the token of the intent currently being handled; each upload command overwrites it.
     */
    private PushToken pushToken;

    public PushTransactionService() {
        super("fpush-service");
    }

    /**
     * 提交pushtoken，同步方式获取回执，如果失败则重试，重试10次之后放弃
     * 重试的时候有延时，每次延时n*2秒
     *
     * @param pushToken
     */
    private void uploadWithRetry(String pushToken, String platform) {
        // Success needs both an HTTP success status and a body whose own success flag is set. A
        // body that cannot be read leaves stdBody null, which counts as a failure and is retried.
        Logger.error("push retry=" + retryCount);
        Response response = RemoteDataSource.uploadPushToken(this, pushToken, platform);
        if (response != null && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                StdResponse stdBody = null;
                try {
                    stdBody = NetUtils.getGson().fromJson(responseBody.string(), StdResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (stdBody != null && stdBody.isSuccess()) {
                    Logger.error("push success,thread is end");
                    //已经成功了，所以这里不需要继续了
                    return;
                }
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        // Worked example: the first failure sets the count to 1 and waits 2 s, and the tenth
        // failure waits 20 s. The eleventh failure pushes the count past 10 and stops, so there
        // are at most 11 attempts with 110 s of waiting in total.
        retryCount++;
        if (retryCount > 10) {
            //超过重试次数，多次都无法成功，则暂时不再处理
            return;
        }
        try {
            Thread.sleep(2000 * retryCount);
        } catch (InterruptedException e) {
            Logger.error("catch Throwable=" + e);
        }
        //尝试继续上传
        uploadWithRetry(pushToken, platform);
    }

    /**
     * 分发一个命令
     *
     * @param context
     * @param command
     */
    private static void dispatchCommand(Context context, int command, PushToken pushToken) {
        Intent intent = new Intent(context, PushTransactionService.class);
        intent.putExtra(CMD_KEY, command);
        intent.putExtra(PUSH_TOKEN_KEY, pushToken);
        context.startService(intent);
    }

    /**
     * 开始注册特定的推送方式
     *
     * @param context
     */
    public static void startRegister(Context context) {
        dispatchCommand(context, CMD_REGISTER, null);
    }

    /**
     * 开始上传pushToken
     *
     * @param context
     */
    public static void startUpload(Context context, PushToken pushToken) {
        dispatchCommand(context, CMD_UPLOAD_TOKEN, pushToken);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without a command extra falls back to registering.
        int cmd = intent.getIntExtra(CMD_KEY, CMD_REGISTER);
        if (cmd == CMD_UPLOAD_TOKEN) {
            pushToken = intent.getParcelableExtra(PUSH_TOKEN_KEY);
            if (pushToken == null || TextUtils.isEmpty(pushToken.getToken())) {
                //错误的消息
                return;
            }
            uploadWithRetry(pushToken.getToken(), pushToken.getPlatform());
        } else {
            FPushManager.enablePush(getApplicationContext(), PushTokenReceiver.class);
        }
    }
}
