/*
 * Shares a resource as plain text through the system chooser. The content and the URL become the
 * text, joined by a newline when both are present, and the title becomes both the subject and the
 * chooser title. A null context or resource does nothing.
 */
package com.smart.android.open;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享入口：交给系统分享面板（标题、内容与链接作为文本）
 */
public final class OpenHelper {

    public static void share(Context context, SinglePlatformShare.Resource resource) {
        if (context == null || resource == null) return;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(resource.getContent())) text.append(resource.getContent());
        if (!TextUtils.isEmpty(resource.getUrl())) {
            if (text.length() > 0) text.append('\n');
            text.append(resource.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, resource.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, resource.getTitle());
        // NEW_TASK lets the chooser start from a context that is not an activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
