/*
 * Base activity that turns a notification click into a Notification object and hands it to the
 * subclass. Both onCreate and onNewIntent run the same parse, so a reused activity instance
 * handles each new click. The payload is looked up in the extras under "xzintent", then in the
 * query parameter of the same name on the intent's data URI. It is URL-decoded before JSON
 * parsing.
 */
package com.smart.android.fpush.kit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知点击分发
 * 如果单击的是通知栏消息且选择的是打开Activity时，该Activity用于接收及处理消息。
 */
public abstract class NotificationForwardActivity extends AppCompatActivity {

    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        String dataString = null;

        if (bundle != null) {
            dataString = bundle.getString("xzintent", null);

            // An empty or missing extra falls through to the data URI, as does an intent with no
            // extras at all.
            if (TextUtils.isEmpty(dataString)) {

                dataString = extractPayload(intent);
            }
        } else {
            dataString = extractPayload(intent);
        }

        Notification notification = null;

        if (!TextUtils.isEmpty(dataString)) {

            try {
                // Decoding uses UTF-8, so "%7B" becomes "{"; URLDecoder also turns each '+' into a
                // space.
                JSONObject jsonObject = new JSONObject(URLDecoder.decode(dataString, "utf-8"));

                // All four keys are required: getInt and getString throw JSONException when one is
                // missing, which leaves notification null.
                int type = jsonObject.getInt("type");
                String url = jsonObject.getString("url");
                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");

                notification = new Notification(type, title, content, url);

            } catch (JSONException | UnsupportedEncodingException ignored) {
            }

        }

        // Called on every parse, with null when no payload was found or it failed to parse, so
        // subclasses must handle null.
        handleNotification(intent, notification);

    }

    private String extractPayload(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            return uri.getQueryParameter("xzintent");
        } else {
            return null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        parseIntent(intent);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        parseIntent(intent);
    }

    /**
     * @param intent       意图
     * @param notification 展示的内容
     */
    protected abstract void handleNotification(Intent intent, Notification notification);
}
