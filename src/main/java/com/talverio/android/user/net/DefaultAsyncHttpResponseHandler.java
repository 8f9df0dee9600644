/*
 * Wraps each request in an optional modal loading dialog and applies app-wide rules when it stops.
 * begin shows the dialog only for enabled requests, and dismissing the dialog cancels the request
 * by tag. onStop tears the dialog down and records server time, then raises a login-expired or
 * new-version event, a validation dialog or a toast. Afterwards it drops its client, parser,
 * callback and tag.
 */
package com.talverio.android.user.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.customertype.ServiceCode;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.AsyncHttpResponseHandler;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class DefaultAsyncHttpResponseHandler extends AsyncHttpResponseHandler implements DialogInterface.OnDismissListener{

    private LoadingDialog loadingDialog;

    public DefaultAsyncHttpResponseHandler(Context context, BaseHttpClient client,
                                           String url, RequestParams params, boolean debug,
                                           boolean enabled, Object tag, IParser parser,
                                           INetCallBack callBack) {
        super(context, client, url, params, debug, enabled, tag, parser, callBack);
    }

    @Override
    public void begin() {
        // Disabled requests run silently, with no dialog that could cancel them.
        if (!isEnabled()) {
            return;
        }
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(this);
        loadingDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onStop clears enabled before dismissing, so this guard keeps a normal finish from
        // cancelling the request by tag; only a user dismissal made while still enabled cancels
        // it.
        if (!isEnabled()) {
            return;
        }
        getClient().cancelByTag(getTag());
    }

    @Override
    public void onStop() {
        // The original flag is kept so that a replay through ValidationManager shows a dialog only
        // if this request did.
        boolean enabled = isEnabled();
        if (enabled) {
            setEnabled(false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.setOnDismissListener(null);
                loadingDialog = null;
            }
        }

        // Runs for every response, whatever its code.
        ServerData.DEFAULT.setServerTime(getResponseData().getSystemTime());//更新服务器时间
        if (getCode() == LoginStateChangeEvent.expiredState.getCode()) {
            // 登录过期
            EventBus.getDefault().post(LoginStateChangeEvent.expiredState);
        } else if (getCode() == ServiceCode.newVersion.getValue()) {
            //新版本
            EventBus.getDefault().post(NewVersionNotifyEvent.newVersion);
        }else{
            ValidationModel validation = getResponseData().getValidation();
            // 102: 仅提示; 101: 弹窗确认
            if (validation != null && validation.getType() != 102) {
                if (validation.getType() == 101) {
                    Activity activity = ActivityStackManager.getInstance().currentActivity();
                    if (activity != null) {
                        ValidationManager.create(activity, validation,
                                new ValidationManager.ValidationHttpModel(getContext(), getClient(), enabled, getUrl(), getParams(), getParser(), getCallBack()))
                                .showDialog();
                    }
                }
            } else {
                Toast.makeText(getContext().getApplicationContext(), getResponseData().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Releasing these references keeps the finished handler from holding the caller's callback
        // or client.
        setTag(null);
        setCallBack(null);
        setParser(null);
        setClient(null);
    }

}
