/*
 * Runs the launch screen: on first run it shows a privacy consent dialog, then asks for storage
 * permission through SplashActivityPermissionsDispatcher, and only after the permission is granted
 * records the device ID and version name and asks the server for a newer version. Version results
 * either show an upgrade dialog or go to navigateNext, which for a logged-in user refreshes the
 * user info before routing. Routing happens in WeakHandler when a delayed message 101 arrives,
 * choosing the intro, main or login screen. The weakHandler field is replaced at several steps,
 * and onDestroy drops its pending messages.
 */
package com.talverio.android.login.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DeviceUtils;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.LoginSdk;
import com.talverio.android.login.R;
import com.talverio.android.login.utils.PermissionHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends BaseActivity {
    /**
     * Rebuilt before each delayed message 101 is sent, so only the newest handler is reachable
     * from here when onDestroy clears the queue.
     */
    private WeakHandler weakHandler;

    /**
     * Every path except the upgrade dialog ends in navigateNext, including a failed request or a
     * null result. With a forced update no skip listener is passed, so nothing in this method
     * calls navigateNext after the dialog appears.
     */
    private void checkVersion() {
        RemoteLoginSource.getVersion(this, new INetCallBack<VersionInfo>() {
            @Override
            public void onResult(ResponseData responseData, VersionInfo versionInfo) {
                if (responseData.isSuccess()) {
                    if (null == versionInfo) {
                        navigateNext();
                        return;
                    }
                    if (!versionInfo.needUpdate()) {
                        navigateNext();
                        return;
                    }
                    boolean isForeUpdate = versionInfo.isForcedUpdate();
                    //判断应用更新版本是否是，用户点击的跳过版本
                    boolean isIgnoredVersion = false;
                    // An empty version string counts as skipped, so for example a non-forced
                    // result with version "" goes straight to navigateNext.
                    if (TextUtils.isEmpty(versionInfo.getVersion()) || GlobalInfo.getInstance().getConfig().isSkipVersion(versionInfo.getVersion())) {
                        isIgnoredVersion = true;
                    }
                    // The dialog shows unless the update is optional and the user already skipped
                    // this version; the APK file name is built from the version, so "2.1" gives
                    // "iot_2.1.apk".
                    if (isForeUpdate || !isIgnoredVersion) {
                        //如果强制更新或用户未点击跳过本版本，显示升级对话框
                        UpgradeManager.newInstance().showSimpleUpgradeDialog(SplashActivity.this, new DownInfo(new DownLoadTask.FileInfo(String.format("iot_%s.apk", versionInfo.getVersion()), versionInfo.getDownloadUrl()), versionInfo.getUpdateIntro()), versionInfo.isForcedUpdate() ? null : new UpgradeManager.OnUpgradeSkipClickListener() {
                            @Override
                            public void onUpgradeSkipClick(View view) {
                                // Storing the skipped version suppresses the dialog on later
                                // launches, but only while the server keeps the update optional.
                                GlobalInfo.getInstance().getConfig().setSkipVersion(versionInfo.getVersion());
                                navigateNext();
                            }
                        });
                    } else {
                        navigateNext();
                    }
                } else {
                    navigateNext();
                }
            }
        });
    }

    /**
     * Nothing is stored on decline, so the privacy dialog appears again on the next launch.
     */
    private void onPrivacyDeclined(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Clearing the flag makes later launches skip the dialog and go straight to the permission
     * check, the same path onInitViews takes.
     */
    private void onPrivacyAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        GlobalInfo.getInstance().getConfig().setShowPrivacyTips(false);
        weakHandler = new WeakHandler(this);
        //检查权限
        SplashActivityPermissionsDispatcher.checkStoragePermissionWithPermissionCheck(this);
    }

    /**
     * Success with a non-null user stores that user and routes after 500 ms; any failure or null
     * user clears the session and opens login instead.
     */
    private void fetchUserInfo() {
        RemoteLoginSource.getUserInfo(getHostActivity(), new INetCallBack<User>() {
            @Override
            public void onResult(ResponseData responseData, User user) {
                if (responseData.isSuccess() && null != user) {
                    GlobalInfo.getInstance().setUser(user);
                    weakHandler = new WeakHandler(SplashActivity.this);
                    weakHandler.sendEmptyMessageDelayed(101, 500);
                } else {
                    exitToLogin();
                }
            }
        });
    }

    private void showPrivacyDialog() {
        // The span offsets below count back from the end of this text, so any change to its tail
        // moves or breaks the two links.
        final SpannableString spannable = new SpannableString("1\u3001\u4e3a\u7ed9\u60a8\u63d0\u4f9b\u66f4\u597d\u7684\u670d\u52a1\uff0c\u6211\u4eec\u53ef\u80fd\u4f1a\u7533\u8bf7\u624b\u673a\u7684\u5b58\u50a8\u3001\u6444\u50cf\u5934\u3001\u5730\u7406\u4f4d\u7f6e\u6743\u9650\uff1b\n2\u3001\u4e3a\u4e86\u4fe1\u606f\u5b89\u5168\uff0c\u6211\u4eec\u4f1a\u6536\u96c6\u8bbe\u5907\u4fe1\u606f\u3001\u65e5\u5fd7\u4fe1\u606f\uff1b\n3\u3001\u6211\u4eec\u4f1a\u52aa\u529b\u901a\u8fc7\u5404\u79cd\u5b89\u5168\u6280\u672f\u4fdd\u62a4\u60a8\u7684\u5e10\u6237\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\uff0c\u672a\u7ecf\u6388\u6743\u6211\u4eec\u4e0d\u4f1a\u4ece\u7b2c\u4e09\u65b9\u83b7\u53d6\u3001\u5171\u4eab\u6216\u5bf9\u5916\u63d0\u4f9b\u60a8\u7684\u4fe1\u606f;\n3\u3001\u60a8\u53ef\u4ee5\u8bbf\u95ee\u3001\u66f4\u6b63\u3001\u5220\u9664\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff0c\u6211\u4eec\u5c06\u63d0\u4f9b\u5ba2\u6237\u670d\u52a1\u3002\n\u60a8\u53ef\u4ee5\u9605\u8bfb\u5b8c\u6574\u7248\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
        ClickableSpan blueSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // With no agreement link configured the web page opens with an empty URL.
                String url = "";
                if (null != LoginSdk.getAgreementLink()) {
                    url = LoginSdk.getAgreementLink().getUserAgreementUrl();
                }
                WebActivity.launchWithParams(getHostActivity(), "服务协议", url, "");
            }
        };
        // For a text of length L the first link covers indexes L-9 to L-6 and the second covers
        // L-4 to L-1, four characters each, leaving the character at L-5 unlinked.
        spannable.setSpan(blueSpan, spannable.length() - 9, spannable.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColorCompat(R.color.privacy_link)), spannable.length() - 9, spannable.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan redSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "";
                if (null != LoginSdk.getAgreementLink()) {
                    url = LoginSdk.getAgreementLink().getPrivacyPolicyUrl();
                }
                WebActivity.launchWithParams(getHostActivity(), "隐私协议", url, "");
            }
        };
        spannable.setSpan(redSpan, spannable.length() - 4, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColorCompat(R.color.privacy_link)), spannable.length() - 4, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView messageView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_privacy_message, null);
        messageView.setText(spannable);
        // Without LinkMovementMethod the TextView ignores taps, so the ClickableSpan callbacks
        // would never run.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重要提示").setView(messageView).setNegativeButton("不同意", (dialog, which) -> {
            onPrivacyDeclined(dialog, which);
        }).setPositiveButton("同意", (dialog, which) -> {
            onPrivacyAccepted(dialog, which);
        });
        Dialog dialog = builder.create();
        // Back and outside taps cannot close the dialog, so the flow continues only through one of
        // its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The stored user is cleared before opening login so the next launch does not treat the
     * session as logged in.
     */
    private void exitToLogin() {
        //清除用户信息
        GlobalInfo.getInstance().clearUser();
        LoginAction.startLogin(this);
        finish();
    }

    /**
     * A logged-in user waits for fetchUserInfo to schedule routing; anyone else is routed after a
     * fixed 2000 ms delay.
     */
    private void navigateNext() {
        if (GlobalInfo.getInstance().isLogin()) {
            fetchUserInfo();
        } else {
            weakHandler = new WeakHandler(this);
            weakHandler.sendEmptyMessageDelayed(101, 2000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Uses the same settings dialog as the never-ask-again case, so denial without that box gets
     * identical handling.
     */
    void onStoragePermissionDenied() {
        String permissionName = getString(R.string.permission_storage);
        PermissionHelper.showGoToSettingsDialog(this, getString(R.string.permission_required_format, permissionName));
    }

    void onStoragePermissionNeverAskAgain() {
        String permissionName = getString(R.string.permission_storage);
        PermissionHelper.showGoToSettingsDialog(this, getString(R.string.permission_required_format, permissionName));
    }

    /**
     * The request is passed to the rationale dialog so that its buttons can call proceed or
     * cancel.
     */
    void showStorageRationale(PermissionRequest request) {
        String permissionName = getString(R.string.permission_storage);
        PermissionHelper.showRationaleDialog(this, getString(R.string.permission_required_format, permissionName), request);
    }

    /**
     * Reached only through the dispatcher once storage permission is held. A device ID is
     * generated only when none is stored, so it stays the same across launches.
     */
    @SuppressLint("MissingPermission")
    void initDeviceAndCheckVersion() {
        if (TextUtils.isEmpty(GlobalInfo.getInstance().getConfig().getDeviceId())) {
            String deviceId = DeviceUtils.getDeviceId();
            GlobalInfo.getInstance().getConfig().setDeviceId(deviceId);
        }
        String versionName = null;
        try {
            // The stored version name wins; the package manager is asked only when it is empty,
            // and if that lookup fails null is stored.
            versionName = GlobalInfo.getInstance().getConfig().getVersionName();
            if (TextUtils.isEmpty(versionName)) {
                versionName = getApplicationContext().getPackageManager().
                        getPackageInfo(getPackageName(), 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GlobalInfo.getInstance().getConfig().setVersionName(versionName);
        checkVersion();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The privacy flag stays set until the user accepts, so a declined dialog comes back on
        // every launch.
        if (GlobalInfo.getInstance().getConfig().isShowPrivacyTips()) {
            showPrivacyDialog();
        } else {
            weakHandler = new WeakHandler(this);
            //检查权限
            SplashActivityPermissionsDispatcher.checkStoragePermissionWithPermissionCheck(this);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a finished screen in
     * memory.
     */
    private static class WeakHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        WeakHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only on message 101 and only while the activity is still reachable.
            if (msg.what == 101 && activityRef.get() != null) {
                // If the package lookup fails, versionCode stays 0 and is still passed to
                // isVersionCodeChanged.
                int versionCode = 0;
                try {
                    versionCode = activityRef.get().getApplicationContext().getPackageManager().getPackageInfo(activityRef.get().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                //是否有新的用户引导图
                boolean isNewGuide = GlobalInfo.getInstance().getConfig().isEnableIntro() && GlobalInfo.getInstance().getConfig().isVersionCodeChanged(versionCode);
                // The intro takes precedence over both main and login whenever it is enabled and
                // the version code changed.
                if (isNewGuide) {
                    LoginAction.startIntro(activityRef.get());
                } else {
                    if (GlobalInfo.getInstance().isLogin()) {
                        LoginAction.startMainWithBundle(activityRef.get(), activityRef.get().getIntent().getExtras());
                    } else {
                        Bundle bundle = new Bundle();
                        // The flag is put first and the incoming extras are copied after it, so an
                        // incoming extra with the same key replaces it.
                        bundle.putBoolean("bool", true);
                        Bundle extras = activityRef.get().getIntent().getExtras();
                        if (extras != null)
                            bundle.putAll(extras);
                        LoginAction.startLoginWithBundle(activityRef.get(), bundle);
                    }
                }
                // Clearing the reference after finishing makes any later message 101 on this
                // handler do nothing.
                activityRef.get().finish();
                activityRef.clear();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a destroyed splash screen from starting another screen
        // after its delay runs out.
        if (weakHandler != null) weakHandler.removeCallbacksAndMessages(null);
        weakHandler = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it a granted permission would never reach
        // initDeviceAndCheckVersion.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen.
    }
}
