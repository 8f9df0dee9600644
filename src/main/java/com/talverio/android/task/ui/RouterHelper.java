/*
 * Opens a route string in one of two ways: as a native screen through SmartRouter, or as a web
 * page. Before routing, open copies any root, organize and accessCode query values into
 * GlobalInfo. Routes containing "/android/" go native. The exception is "/android/web/h5", which
 * opens its "url" parameter in the web view. Any other string is opened directly as a web page
 * through openWebPage.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.android.host.HostSdk;
import com.smart.android.router.SmartRouter;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.talverio.android.user.GlobalInfo;

import java.util.Set;

public class RouterHelper {

    /**
     * @param url 路由地址
     */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Logger.e("\n >>>>>>路由地址："+url);
        Uri uri = Uri.parse(url);
        try {
            // Each value is stored only when it is above 0 or non-empty. Any exception here is
            // printed, and routing still goes on.
            long rootId = Utility.parseLongSafe(uri.getQueryParameter("root"));
            if (rootId > 0) GlobalInfo.getInstance().setRootId(rootId);
            long orgId = Utility.parseLongSafe(uri.getQueryParameter("organize"));
            if (orgId > 0) GlobalInfo.getInstance().setOrganizeId(orgId);
            String accessCode = uri.getQueryParameter("accessCode");
            if (!TextUtils.isEmpty(accessCode)) GlobalInfo.getInstance().setAccessCode(accessCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.contains("/android/")) {
            Set<String> paramSet = null;
            try {
                // Uri throws here for an opaque URI such as "mailto:a"; in that case nothing is
                // opened.
                paramSet = uri.getQueryParameterNames();
            } catch (Exception ex) {
                return;
            }
            Bundle data = new Bundle();
            data.putString("raw_route_N", url);
            if (paramSet != null && !paramSet.isEmpty()) {
                for (String paramKey : paramSet) {
                    data.putString(paramKey, uri.getQueryParameter(paramKey));
                }
            }
            String fullUrl=null;
            if(url.contains("/android/web/h5")){
                // The web target comes from the "url" query parameter. If it is empty, nothing
                // opens.
                fullUrl = data.getString("url");
                if(TextUtils.isEmpty(fullUrl)) return;
                openWebPage(context, fullUrl);
            }else{
                SmartRouter.startUri(context, uri.getPath(), data);
            }
        } else {
            openWebPage(context, url);
        }
    }

    /**
     * The login cookie goes only to pages on the app's own H5 host; other sites open without it.
     */
    public static void openWebPage(Context context,String url){
        String host = url == null ? null : Uri.parse(url).getHost();
        // Hosts are compared case-insensitively with the host of the configured "h5" address. A
        // null url gives a null host, so no cookie is sent.
        boolean ownHost = host != null && host.equalsIgnoreCase(Uri.parse(HostSdk.INSTANCE.getHost("h5")).getHost());
        // The cookie is the string "accesstoken=<token>" for the current user, or "" otherwise.
        WebActivity.launchWithCookies(context, url, ownHost ? String.format("accesstoken=%s", GlobalInfo.getInstance().getUser().getAccesstoken()) : "");
    }

}
