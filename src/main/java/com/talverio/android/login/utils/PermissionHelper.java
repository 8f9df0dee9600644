/*
 * Two non-cancelable permission dialogs, so the user must press a button to leave either one. One
 * sends the user to this app's system settings page after a denial. The other explains a pending
 * PermissionsDispatcher request and lets the user proceed with it or cancel it.
 */
package com.talverio.android.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.talverio.android.login.R;

import permissions.dispatcher.PermissionRequest;

public final class PermissionHelper {

    /**
     * Both buttons end by finishing the activity, so the calling screen closes whatever the
     * choice.
     */
    public static void showGoToSettingsDialog(final Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("权限申请");
        builder.setMessage(msg);
        //拒绝, 关闭当前页面
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's details page; if starting it throws, it falls back to
                        // the list of all applications.
                        try {
                            Intent intent = new Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + activity.getApplicationInfo().packageName));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                            activity.startActivity(intent);
                        }
                        // Finishes after launching settings, so returning from settings does not
                        // resume this screen.
                        activity.finish();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showRationaleDialog(Context context,
                                           String msg,
                                           final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.permission_request_title);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.permission_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling tells the library the request was declined, so no permission
                        // prompt follows.
                        request.cancel();
                    }
                });
        builder.setPositiveButton(R.string.permission_proceed,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Proceed does not dismiss the dialog itself; the standard dialog button
                        // closes it.
                        request.proceed();
                    }
                });

        builder.setCancelable(false);
        builder.create().show();
    }
}
