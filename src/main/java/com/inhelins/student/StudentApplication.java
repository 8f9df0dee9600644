package com.inhelins.student;

import android.app.Application;

import com.cybelio.android.app.genos.GenosHelper;
import com.cybelio.android.crash.CrashManager;
import com.cybelio.android.widget.TalveRioHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.android.host.HostSdk;
import com.smart.android.router.SmartRouter;
import com.smart.android.utils.Utils;
import com.talverio.android.learncenter.LearnCenterSdkManager;
import com.talverio.android.user.Frame;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;

/**
 * Creates the app's own parts and sets them going: the context holders, the host table
 * (assets/hosts.json, RELEASE) and the form-POST client.
 */
public class StudentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Frame.getInstance().init(this);
        Utils.init(this, false);
        HostSdk.INSTANCE.init(this, "RELEASE");
        XZNetClient.getInstance().applyBuilder(new BaseHttpClient.Builder());
        // learning centre: the live classes' RTC environment
        LearnCenterSdkManager.init(this, false);
        // shell: crash log, routes, debug panel, the refresh header every list shows
        CrashManager.install(this);
        SmartRouter.init(this);
        GenosHelper.init(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new TalveRioHeader(context));
    }
}
