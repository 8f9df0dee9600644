/*
 * Static shortcuts to Glide. The two request getters cast the manager from Glide.with to
 * GlideRequests, and the cast throws ClassCastException unless Glide creates GlideRequests
 * managers.
 */
package com.smart.android.image;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Glide工具类
 */
public final class GlideApp {

    public static GlideRequests getRequests(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests getRequestsForView(View view) {
        return (GlideRequests) Glide.with(view);
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }
}
