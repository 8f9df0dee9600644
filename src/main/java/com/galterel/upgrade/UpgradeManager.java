/*
 * Drives an in-app upgrade. showUpgradeDialog presents an UpgradeDialog whose upgrade button
 * checks connectivity, asks for confirmation on mobile data, then calls startDownload.
 * startDownload runs a DownLoadTask and mirrors its progress in one reused progress dialog. On
 * completion it hands the file to the caller's DownloadListener, or, when there is none, installs
 * the APK itself. The context lives in a weak reference that startDownload sets and the dialog
 * helpers read, so startDownload must run before those helpers.
 */
package com.galterel.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 版本更新管理
 */
public class UpgradeManager {

    public interface OnUpgradeSkipClickListener {
        void onUpgradeSkipClick(View v);
    }

    /**
     * A non-static inner class, so implementations need an enclosing instance, for example
     * manager.new DownloadListener() { ... }.
     */
    public abstract class DownloadListener {
        public abstract void onDownloadSuccess(File file);

        public abstract void onDownloadFailed();
    }

    private UpgradeDialog upgradeDialog; //提示升级 dialog
    private AlertDialog progressDialog; //升级文件下载进度 dialog
    private int buttonBackgroundRes;
    private int buttonTextColor;
    private File apkFile;
    /**
     * Set only in startDownload. If the context has been garbage collected, getContext returns
     * null.
     */
    private WeakReference<Context> contextRef;

    private UpgradeManager() {
    }

    private Context getContext() {
        return contextRef.get();
    }

    public static UpgradeManager newInstance() {
        return new UpgradeManager();
    }

    private void showCellularWarning(final Context context, final DownInfo downInfo, final DownloadListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前使用手机网络，可能消耗大量网络流量，是否继续?");
        builder.setPositiveButton("继续", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Continue" restarts the same download request. "Cancel" only closes this prompt.
                startDownload(context, downInfo, listener);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void showDownloadFailed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("下载失败，请确保网络通畅后重试");
        builder.setPositiveButton("好的", null);
        builder.show();
    }

    private AlertDialog showProgressDialog() {
        // Built lazily once per manager and reused for later downloads.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("正在下载");
            builder.setMessage(String.format(Locale.getDefault(), "请耐心等待，已下载%d%%", 0));
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Prevents showing the same dialog twice while it is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * 下载文件
     *
     * @param downInfo 下载相关信息
     */
    public void startDownload(final Context context, final DownInfo downInfo, final DownloadListener listener) {
        // Invalid input is reported only through the listener. With no listener the call just
        // returns.
        if (context == null || downInfo == null) {
            if (listener != null) listener.onDownloadFailed();
            return;
        }
        // Must come before showProgressDialog, which builds its dialog from getContext.
        contextRef = new WeakReference<>(context);
        if (downInfo.isShowProgress())
            showProgressDialog();
        new DownLoadTask(context).download(downInfo.getFileInfo(), new DownLoadTask.DownloadFileTaskFinishListener() {
            @Override
            public void onFinished(File file) {
                // The dialog is closed through showProgressDialog, which first re-shows it if
                // hidden, then dismisses it.
                if (downInfo.isShowProgress())
                    showProgressDialog().dismiss();
                // Null, missing or non-regular files count as failures.
                if (file == null || !file.exists() || !file.isFile()) {
                    if (listener != null) listener.onDownloadFailed();
                    else showDownloadFailed();
                } else {
                    if (listener != null) listener.onDownloadSuccess(file);
                    else {
                        apkFile = file;
                        // Without a listener, the context given to startDownload must be an
                        // Activity, because it is cast here for installation.
                        installApk((Activity) getContext(), apkFile);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                if (downInfo.isShowProgress()) {
                    // For example, progress 42 produces the message ending "已下载42%". The "%%" in
                    // the format prints a literal percent sign.
                    showProgressDialog().setMessage(String.format(Locale.getDefault(), "请耐心等待，已下载%d%%", progress));
                }
            }
        });
    }

    public void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity,
                    activity.getApplicationInfo().packageName + ".apkProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * 判断网络是否是移动网络
     */
    public boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, the method reports that the network is not mobile.
        if (info == null) {
            return false;
        }
        return manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        // Both the available and the connected state must hold.
        return manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected();
    }

    /**
     * 升级提示 , downInfo
     *
     * @param downInfo 下载相关信息
     * @param listener 下载完成回调，为null时，默认安装
     */
    public void showUpgradeDialog(final Context context, final DownInfo downInfo, final DownloadListener listener, OnUpgradeSkipClickListener skipListener) {
        UpgradeDialog dialog = new UpgradeDialog(context);
        dialog.setOnUpgradeNowClickListener(new UpgradeDialog.OnUpgradeNowClickListener() {
            @Override
            public void onUpgradeNowClick(View v) {

                // Without a network only a toast appears. Mobile data asks for confirmation first,
                // and other networks start the download directly.
                if (!isNetworkAvailable(context)) {
                    Toast.makeText(context, "无网络连接，请检出网络状态，确保网络通畅", Toast.LENGTH_SHORT).show();
                } else {
                    if (isMobileNetwork(context)) {
                        showCellularWarning(context, downInfo, listener);
                    } else {
                        startDownload(context, downInfo, listener);
                    }
                }
            }
        });
        dialog.setOnSkipClickListener(skipListener);

        upgradeDialog = dialog;

        // Only positive resource IDs are applied.
        if (buttonBackgroundRes > 0) {
            upgradeDialog.setButtonBackground(buttonBackgroundRes);
        }

        // The dialog ignores a color resource ID of 0.
        upgradeDialog.setButtonTextColor(buttonTextColor);
        upgradeDialog.setMessage(downInfo.getMessage());
        // The skip button is shown and wired only when a skip listener is given.
        upgradeDialog.setSkipButtonVisible(skipListener != null);
        upgradeDialog.show();


    }

    /**
     * 升级提示 , downInfo
     *
     * @param downInfo 下载相关信息
     */
    public void showSimpleUpgradeDialog(Context context, DownInfo downInfo, OnUpgradeSkipClickListener skipListener) {
        // A null listener makes a finished download install directly, which requires an Activity
        // context.
        showUpgradeDialog(context, downInfo, null, skipListener);
    }


}
