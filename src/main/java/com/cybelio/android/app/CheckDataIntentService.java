/*
 * Runs one background check per started intent and reports results to the static UpdateUI
 * listener, which the main page registers with setUpdateUi. Each public starter sends a command
 * number: CMD_USER fetches user info, CMD_LOGIN checks for a new app version and may show an
 * upgrade dialog over the top activity, and CMD_PERMISSION fetches unread counts. Results arrive
 * in callbacks, and each one checks for a needed listener before using it.
 */
package com.cybelio.android.app;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cybelio.android.model.PersonAmountBean;
import com.cybelio.android.net.RemoteDataSource;
import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;

/**
 * 后台检查数据：用户信息、新版本、未读数，结果交给主页面（UpdateUI）
 */
public class CheckDataIntentService extends IntentService {

    private static final String CMD_KEY = "command";
    private static final int CMD_USER = 1;
    private static final int CMD_LOGIN = 2;
    private static final int CMD_PERMISSION = 3;

    /**
     * Static, so one listener is shared by every run of the service; while it is null, user and
     * count results are dropped.
     */
    private static UpdateUI updateUi;

    public interface UpdateUI {
        void onUserUpdated(User user);

        void onNoticeStatusChanged(boolean hasNotice, boolean unread);

        void onViewNoticeClicked();
    }

    public CheckDataIntentService() {
        super("check-data");
    }

    public static void setUpdateUi(UpdateUI ui) {
        updateUi = ui;
    }

    private static void start(Context context, int command, boolean locationGranted) {
        Intent intent = new Intent(context, CheckDataIntentService.class);
        intent.putExtra(CMD_KEY, command);
        intent.putExtra("location", locationGranted);
        context.startService(intent);
    }

    /** 重新拉取用户信息（机构切换、被移除后） */
    public static void startUserCheck(Context context) {
        start(context, CMD_USER, false);
    }

    /** 服务端提示有新版本时检查版本 */
    public static void startLoginCheck(Context context) {
        start(context, CMD_LOGIN, false);
    }

    /** 回到主页时刷新未读数 */
    public static void startPermissionCheck(Context context, boolean locationGranted) {
        start(context, CMD_PERMISSION, locationGranted);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        // A null intent or a missing extra falls back to the user check, and any number other than
        // CMD_USER or CMD_LOGIN takes the unread-count branch.
        int cmd = intent == null ? CMD_USER : intent.getIntExtra(CMD_KEY, CMD_USER);
        if (cmd == CMD_USER) {
            RemoteLoginSource.getUserInfo(context, (res, user) -> {
                if (res.isSuccess() && user != null && updateUi != null) {
                    updateUi.onUserUpdated(user);
                }
            });
        } else if (cmd == CMD_LOGIN) {
            RemoteLoginSource.getVersion(context, (res, info) -> {
                Activity top = ActivityStackManager.getInstance().currentActivity();
                // Stops quietly when the request fails, there is no info, no update is needed or
                // no activity is in front.
                if (!res.isSuccess() || info == null || !info.needUpdate() || top == null) return;
                // A forced update always goes on; an optional one is dropped when its version is
                // empty or has been marked to skip.
                if (!info.isForcedUpdate() && (TextUtils.isEmpty(info.getVersion())
                        || GlobalInfo.getInstance().getConfig().isSkipVersion(info.getVersion()))) {
                    return;
                }
                // The APK name embeds the version, so version 2.1 downloads as iot_2.1.apk.
                DownInfo downInfo = new DownInfo(new DownLoadTask.FileInfo(String.format("iot_%s.apk",
                        info.getVersion()), info.getDownloadUrl()), info.getUpdateIntro());
                // A forced update gets no skip action; otherwise the skip action saves this
                // version, which makes the check above return early next time.
                UpgradeManager.newInstance().showSimpleUpgradeDialog(top, downInfo, info.isForcedUpdate() ? null
                        : v -> GlobalInfo.getInstance().getConfig().setSkipVersion(info.getVersion()));
            });
        } else {
            RemoteDataSource.getPersonAmount(context, response -> {
                PersonAmountBean amount = response.getData();
                if (response.isSuccess() && amount != null && updateUi != null) {
                    // The notice flag needs unread notices and notices not closed, so 3 unread
                    // with closeNotice true gives false; the second flag is true for any
                    // notification count above 0.
                    updateUi.onNoticeStatusChanged(amount.getNoticeNoReadAmount() > 0 && !amount.isCloseNotice(),
                            amount.getNotificationAmount() > 0);
                }
            });
        }
    }
}
