// Stand-in for the Getui push SDK (com.igexin.sdk): the service the SDK hosts its connection in. There is no Getui server
// here, so it has nothing to run.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
