/*
 * Shows a validation dialog described by the server and acts on the button pressed.
 * ValidationHttpModel keeps everything needed to replay the original request, with validation=1
 * added. A button of type 102 replays the request, 104 finishes the hosting activity, and other
 * types only release the stored request.
 */
package com.talverio.android.user.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.smart.android.dialog.MyDialog;
import com.xz.android.net.ValidationModel;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

public class ValidationManager {
    static class ValidationHttpModel {
        private INetCallBack callBack;
        private Context context;
        private boolean enabled;
        private String url;
        private RequestParams params;
        private IParser parser;
        private BaseHttpClient client;

        ValidationHttpModel(Context context, BaseHttpClient client,
                            boolean enabled, String url, RequestParams params,
                            IParser parser, INetCallBack callBack) {
            this.callBack = callBack;
            this.context = context;
            this.enabled = enabled;
            this.url = url;
            // This writes into the params object passed in, so the stored request, and any other
            // holder of that object, now carries validation=1.
            params.put("validation", String.valueOf(1));
            this.params = params;
            this.parser = parser;
            this.client = client;
        }

        void clear() {
            client = null;
            context = null;
            url = null;
            params = null;
            parser = null;
            callBack = null;
        }
    }

    private Context context;
    private ValidationModel model;
    private ValidationHttpModel httpModel;

    public ValidationManager(Context context, ValidationModel model, ValidationHttpModel httpModel) {
        this.context = context;
        this.model = model;
        this.httpModel = httpModel;
    }

    public static ValidationManager create(Context context, ValidationModel model, ValidationHttpModel httpModel) {
        return new ValidationManager(context, model, httpModel);
    }

    // 102: 重新发起请求; 104: 关闭当前页面
    private void handleValidationType(int type) {
        // A replay uses the same client, URL, parser and callback, so the original caller receives
        // the second response.
        if (type == 102) {
            httpModel.client.requestCustom(httpModel.context, httpModel.enabled, httpModel.url, httpModel.params, httpModel.parser, httpModel.callBack);
        } else if (type == 104) {
            // With a context that is not an Activity, 104 does nothing beyond clearing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // Clearing runs after every handled button, whatever its type, so the stored request is
        // not available afterwards.
        httpModel.clear();
    }

    public void showDialog() {
        // A missing text on either side means one button; for example, a submit text with no
        // cancel text gives a single-button dialog.
        boolean isSingleButton = (TextUtils.isEmpty(model.getCancelText()) || TextUtils.isEmpty(model.getSubmitText()));
        MyDialog dialog = new MyDialog(context);
        dialog.setSingleButton(isSingleButton);
        // A dialog whose buttons can close the page must be answered with a button rather than
        // dismissed.
        dialog.setDismissible(model.getSubmitType() != 104 && model.getCancelType() != 104);
        dialog.setTitleText(model.getTitle());
        dialog.setContentText(model.getContent());
        dialog.setNoOnclickListener(model.getCancelText(), new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                handleValidationType(model.getCancelType());
            }
        });
        dialog.setYesOnclickListener(model.getSubmitText(), new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                handleValidationType(model.getSubmitType());
            }
        });
        dialog.show();
    }
}
