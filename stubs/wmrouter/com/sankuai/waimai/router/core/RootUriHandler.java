// Stand-in for WMRouter's com.sankuai.waimai.router.core.RootUriHandler: runs the child handlers in
// priority order and reports the outcome to the global OnCompleteListener.
package com.sankuai.waimai.router.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RootUriHandler extends UriHandler {
    private final Context context;
    private final List<UriHandler> handlers = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private OnCompleteListener globalListener;

    public RootUriHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Higher priorities are asked first. */
    public RootUriHandler addChildHandler(UriHandler handler, int priority) {
        int i = 0;
        while (i < priorities.size() && priorities.get(i) >= priority) i++;
        handlers.add(i, handler);
        priorities.add(i, priority);
        return this;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        globalListener = listener;
    }

    @Override
    protected int handle(UriRequest request) {
        for (UriHandler handler : handlers) {
            int code = handler.handle(request);
            if (code != NEXT) return code;
        }
        return CODE_NOT_FOUND;
    }

    /**
     * Unlike WMRouter, this stub runs the chain synchronously, with no interceptors and no check
     * of the request's context or URI. A RuntimeException becomes CODE_ERROR unless debug mode is
     * on.
     */
    public void startUri(UriRequest request) {
        int code;
        try {
            code = handle(request);
        } catch (RuntimeException e) {
            if (Debugger.isEnableDebug()) throw e;
            Debugger.e(e);
            code = CODE_ERROR;
        }
        Debugger.i("startUri " + request + " -> " + code);
        if (globalListener == null) return;
        if (code == CODE_SUCCESS) globalListener.onSuccess(request);
        else globalListener.onError(request, code);
    }
}
