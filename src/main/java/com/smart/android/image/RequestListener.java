/*
 * Callback for ImageLoader.loadWithListener, which never reads its boolean results.
 */
package com.smart.android.image;

import android.graphics.drawable.Drawable;

/**
 * Glide请求状态监听
 */
public interface RequestListener {

    boolean onReady(Drawable drawable, boolean isFirstResource);

    boolean onFailed(boolean isFirstResource);
}
