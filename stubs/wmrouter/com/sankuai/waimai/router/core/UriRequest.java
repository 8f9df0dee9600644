// Stand-in for WMRouter's com.sankuai.waimai.router.core.UriRequest: a context, a URI and named fields.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class UriRequest {
    private final Context context;
    private final Uri uri;
    private final HashMap<String, Object> fields = new HashMap<>();

    public UriRequest(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri == null ? "" : uri);
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /**
     * A stored value of another type silently gives null in this stub, where WMRouter's own
     * UriRequest reports the failed cast through its Debugger.
     */
    public <T> T getField(Class<T> clazz, String key) {
        Object value = fields.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
