/*
 * Opens the app's screens through implicit intents whose action is the application package name
 * plus a fixed suffix, so each target activity needs an intent filter with that action. A non-null
 * bundle is copied into the intent as extras. The login screen variant is chosen from the integer
 * manifest meta-data named LoginStyle.
 */
package com.talverio.android.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 访问指定Activity
 */
public final class LoginAction {

    /**
     * 启动引导页
     */
    public static void startIntro(Context context) {
        // For a package named com.example.app this builds the action com.example.app.intro.
        Intent intent = new Intent(String.format("%s.intro", context.getApplicationInfo().packageName));
        context.startActivity(intent);
    }

    /**
     * 启动闪屏页
     */
    public static void startSplash(Context context, Bundle bundle) {
        Intent intent = new Intent(String.format("%s.splash", context.getApplicationInfo().packageName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 启动登入页
     */
    public static void startLogin(Context context) {
        // Passes a null bundle, so the intent carries no extras but still goes through the
        // LoginStyle choice.
        startLoginWithBundle(context, null);
    }
    /**
     * 启动登入页，带参数
     */
    public static void startLoginWithBundle(Context context, Bundle bundle) {
        // Stays 0, the plain login screen, when the meta-data block or key is missing or the
        // package lookup fails.
        int style = 0;
        try {
            Bundle metaData = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (metaData != null) {
                style = metaData.getInt("LoginStyle", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 使用默认登入样式
        }

        String fmt = "%s.login";
        // LoginStyle 1 gives the .login2 action, 2 gives .login_captcha, and any other value keeps
        // .login.
        switch (style){
            case 1:
                fmt = "%s.login2";
                break;
            case 2:
                fmt = "%s.login_captcha";
                break;
        }
        Intent intent = new Intent(String.format(fmt, context.getApplicationInfo().packageName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 启动跳转页
     */
    public static void startForward(Context context) {
        Intent intent = new Intent(String.format("%s.forward", context.getApplicationInfo().packageName));
        context.startActivity(intent);
    }

    /**
     * 启动主页
     */
    public static void startMain(Context context) {
        startMainWithBundle(context, null);
    }
    
    /**
     * 启动主页，带bundle参数
     */
    public static void startMainWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(String.format("%s.main", context.getApplicationInfo().packageName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

}
