/*
 * Immutable record of a tapped notification. Only the payload has a getter; type, title and
 * content reach outside code only through toString, which prints all four fields.
 */
package com.smart.android.fpush.kit;

/**
 * 通知栏点击带来的内容；payload 是要打开的路由或网址
 */
public class Notification {
    private final int type;
    private final String title;
    private final String content;
    private final String payload;

    public Notification(int type, String title, String content, String payload) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Notification{type=" + type + ", title='" + title + "', content='" + content
                + "', payload='" + payload + "'}";
    }
}
