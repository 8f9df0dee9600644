// Stand-in for Huawei HMSAgent (com.huawei.android.hms.agent): told the result of a push token request (0 = requested).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
