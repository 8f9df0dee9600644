/*
 * Opens an attachment's URL in the file-preview screen with a share button, using the model's
 * title as the file name; nothing happens when the URL is empty.
 */
package com.smart.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.ui.R;
import com.smart.android.ui.web.UrlEscaper;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

public class FujianUtil {

    /**
     * 调起文件预览
     */
    public static void openFilePreview(Context mContext, FuJianModel model) {
        String url = model.getUrl();
        if (TextUtils.isEmpty(url))
            return;

        // Percent-encodes spaces and non-ASCII text; existing %XX sequences and common URL
        // punctuation pass through unchanged.
        String data = UrlEscaper.escape(url);
        BaseFileActivity.Factory factory = new BaseFileActivity.Factory(mContext, FileLookTXActivity.class)
                .setBackGroundColor(R.color.file_preview_bg)
                .setShowShareBtn(true)
                .setFFile(new BaseFileActivity.FFile(model.getTitle(), data));
        factory.start();
    }
}
