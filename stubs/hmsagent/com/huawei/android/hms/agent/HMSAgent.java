// Stand-in for Huawei HMSAgent (com.huawei.android.hms.agent): the HMS entry. This device has no Huawei Mobile Services: connecting
// answers SERVICE_MISSING and a token request answers APICLIENT_NOT_CONNECTED, each on a thread of
// the agent's own (as the agent does not call back inside the request).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {
    public static final int SERVICE_MISSING = 1, APICLIENT_NOT_CONNECTED = -1007;

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        new Thread(() -> callback.onConnect(SERVICE_MISSING), "HMSAgent").start();
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            new Thread(() -> handler.onResult(APICLIENT_NOT_CONNECTED), "HMSAgent").start();
        }
    }
}
