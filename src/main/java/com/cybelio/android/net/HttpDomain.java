/*
 * Resolves endpoint hosts from HostSdk: the two constants are fixed once at class load, while the
 * base URL is looked up on every call.
 */
package com.cybelio.android.net;

import com.smart.android.host.HostSdk;

public class HttpDomain {

    public static final String aboutUrl = HostSdk.INSTANCE.getHost("h5")
            + "/admin/static/h5/about.html";
    public static final String platformCode = HostSdk.INSTANCE.getHost("platform");

    public static String getBaseUrl() {
        return HostSdk.INSTANCE.getBaseUrl();
    }
}
