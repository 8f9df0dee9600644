/*
 * Builds the header map for each request from device details, app config and, when a user is
 * logged in, that user's token and organisation ids.
 */
package com.talverio.android.user.net;

import android.os.Build;

import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.AppData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpHeader {
    public static Map<String, String> getHeaders() {
        // Names and values are paired by array index, so both arrays must keep the same length and
        // order.
        String[] headerName = {
                "devicetoken", "user-agent", "deviceinfo", "osversion",
                "randomseed", "appversion", "apptype", "clienttype",
                "accesstoken","organize","root","accesscode"};
        GlobalInfo info = GlobalInfo.getInstance();
        String appVersion = info.getAppConfig().getVersionName();
        String appType = info.getAppConfig().getAppType();

        // Each value matches the name at the same index. The random seed is the first 16 of the 32
        // hex characters in a hyphen-free UUID, so it is new on every call. The token,
        // organisation id and root id become empty strings when no user is logged in.
        String[] headerValue = {
                AppData.DEFAULT.getDeviceId(),//设备全局id
                String.format("{\"appName\":\"%s\",\"appVersion\":\"%s\",\"systemName\":\"Android\",\"deviceVersion\":\"%s %s\",\"systemVersion\":\"%s\"}",
                        appType, appVersion, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE),//设备信息
                "" + Build.MANUFACTURER + " " + Build.MODEL,//设备型号
                Build.VERSION.RELEASE,//系统版本
                UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16),//随机数,16位字符串
                appVersion,//应用版本
                appType,//应用类型
                "102",//客户端类型
                 info.isLogin() ? info.getAccessToken() : "",//登录用户登录凭证
                 info.isLogin()? ""+info.getOrganizeId():"",//当前组织机构Id
                 info.isLogin()? ""+info.getRootId():"",//当前附属的机构根Id
                info.getAccessCode(),//当前机构编号


        };
        Map<String, String> header = new HashMap<>(headerValue.length);
        // The loop runs over headerValue, so a value with no matching name would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < headerValue.length; i++)
            header.put(headerName[i], headerValue[i]);
        return header;
    }
}
