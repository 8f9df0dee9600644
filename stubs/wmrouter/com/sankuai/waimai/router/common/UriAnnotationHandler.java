// Stand-in for WMRouter's com.sankuai.waimai.router.common.UriAnnotationHandler: a table of
// scheme://host/path -> activity, filled on first use by every IUriAnnotationInit in the ServiceLoader.
package com.sankuai.waimai.router.common;

import android.content.Intent;
import android.net.Uri;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.HashMap;

public class UriAnnotationHandler extends UriHandler {
    private final String defaultScheme;
    private final String defaultHost;
    private final HashMap<String, Object> targets = new HashMap<>();
    private boolean loaded;

    public UriAnnotationHandler(String defaultScheme, String defaultHost) {
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    /**
     * @param handler an activity's class name or Class; an empty scheme or host means the default one
     * @param exported whether outside apps may open it (every request here comes from the app)
     */
    public void register(String scheme, String host, String path, Object handler, boolean exported) {
        targets.put(key(isEmpty(scheme) ? defaultScheme : scheme, isEmpty(host) ? defaultHost : host, path), handler);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String key(String scheme, String host, String path) {
        if (path == null) path = "";
        if (!path.startsWith("/")) path = "/" + path;
        return (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host) + path;
    }

    @Override
    protected int handle(UriRequest request) {
        if (!loaded) {
            loaded = true;
            for (IUriAnnotationInit init : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
                init.init(this);
            }
        }
        Uri uri = request.getUri();
        Object target = targets.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
        if (target == null) return NEXT;
        Intent intent = new Intent();
        if (target instanceof Class) intent.setClass(request.getContext(), (Class<?>) target);
        else intent.setClassName(request.getContext(), target.toString());
        return StartUriHandler.startActivity(request, intent);
    }
}
