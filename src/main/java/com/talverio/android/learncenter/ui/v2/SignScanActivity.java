/*
 * Scanner screen for sign-in or sign-out, chosen by the boolean "bool" extra, which also sets the
 * prompt text. A scan is accepted only if it parses as a JSON object. An accepted scan returns the
 * raw text under the "uri" extra with RESULT_OK and closes the screen. Otherwise a dialog asks for
 * the correct code and the screen stays open.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到签退扫码
 */
public class SignScanActivity extends ScannerInnerActivity {
    private boolean isSignOut;// 是否签退
    private String actionText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extra is missing, the screen defaults to sign-in.
        isSignOut = getIntent().getBooleanExtra("bool", false);
        actionText = isSignOut ? "签退" : "签到";
        getScanView().setTextContent("扫描\"" + actionText + "二维码\"");
    }

    @Override
    protected void onScanResult(String result) {
        try {
            // The parsed object is discarded; parsing only checks the format.
            JSONObject jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("未能成功" + actionText + "， 请扫正确的" + actionText + "二维码");
            builder.setPositiveButton("确认", null);
            builder.create().show();
            return;
        }


        Intent intent = new Intent();
        intent.putExtra("uri", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
