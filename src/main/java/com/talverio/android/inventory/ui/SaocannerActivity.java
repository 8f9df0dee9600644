/*
 * Scanner screen built on ScannerInnerActivity. It shows an optional prompt taken from the "str"
 * extra and, on a scan result, returns the barcode under "uri" with RESULT_OK and closes.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;

/**
 * 扫码页面，扫描结果通过 "uri" 返回
 */
@Deprecated
public class SaocannerActivity extends ScannerInnerActivity {

    String scannedText = "";

    @Override
    protected String getPromptText() {
        return scannedText;
    }

    @Override
    public void onInitViews() {
        Intent it = getIntent();
        if (it == null) {
            return;
        }

        Bundle extras = it.getExtras();
        if (extras == null) {
            return;
        }
        // Without a "str" extra the prompt stays the empty string. super.onInitViews() runs only
        // when both the intent and its extras exist.
        if (extras.containsKey("str")) {
            scannedText = extras.getString("str");
        }

        super.onInitViews();
    }

    @Override
    protected void onScanResult(String barcode) {
        Intent i = new Intent();
        i.putExtra("uri", barcode);
        setResult(RESULT_OK, i);
        finish();
    }

}
