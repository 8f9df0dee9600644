package com.inhelins.student;

import android.app.Application;

import com.cybelio.android.crash.CrashManager;
import com.smart.android.host.HostSdk;
import com.smart.android.router.SmartRouter;
import com.smart.android.utils.Utils;
import com.talverio.android.user.Frame;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;

/**
 * Creates the app's own parts and sets them going: the context holders, the host table
 * (assets/hosts.json, RELEASE), the form-POST client, the router and the crash log.
 */
public class StudentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Frame.getInstance().init(this);
        Utils.init(this, false);
        HostSdk.INSTANCE.init(this, "RELEASE");
        XZNetClient.getInstance().applyBuilder(new BaseHttpClient.Builder());
        SmartRouter.init(this);
        CrashManager.install(this);
    }
}
