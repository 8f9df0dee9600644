/*
 * Connects to Huawei push through HMSAgent and requests a token, retrying either step after a
 * failure. setContext must run first, because it initializes HMSAgent with the application.
 * connect then leads to onConnect, which on success asks for a token, and the token's result code
 * arrives in onResult. Each step keeps its own attempt counter.
 */
package com.smart.android.fpush.huawei;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.smart.android.fpush.store.Initializer;

/**
 * 华为推送实现，连接及获取token失败时会重试。
 */
public class FPushHuaWeiInitializer extends Initializer implements ConnectHandler, GetTokenHandler {

    /**
     * Neither counter is reset, so each one also sets the growing retry delay for the life of the
     * instance.
     */
    private int connectAttempts;
    private int tokenAttempts;

    @Override
    public void setContext(Context context) {
        super.setContext(context);

        //用HMSAgent 初始化 华为应用
        HMSAgent.init((Application) context.getApplicationContext());
    }

    @Override
    public void connect() {
        connectAttempts++;

        //这里连接华为推送
        HMSAgent.connect(null, this);
    }

    @Override
    public void onConnect(int rst) {
        //失败重试机制
        if (rst == 0) {
            tokenAttempts++;

            //连接获取token
            HMSAgent.Push.getToken(this);

        } else {

            //失败重试
            if (connectAttempts > 5) return;

            try {
                //这里休眠，睡一会儿，下次重试
                Thread.sleep(connectAttempts * 2000);
            } catch (InterruptedException ignored) {
                return;
            }
            //断线重启
            connect();
        }
    }

    @Override
    public void onResult(int rst) {
        //获取token返回码，失败重试
        if (rst != 0) {

            //失败重试机制
            if (tokenAttempts > 5) return;

            try {
                //这里休眠，睡一会儿，下次重试
                Thread.sleep(tokenAttempts * 2000);
            } catch (InterruptedException ignored) {
                return;
            }

            //没有数据，再次请求
            tokenAttempts++;
            HMSAgent.Push.getToken(this);
        }
    }
}
