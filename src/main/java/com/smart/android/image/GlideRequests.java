/*
 * RequestManager subclass whose builders are GlideRequest instances and whose default options are
 * always GlideOptions, so the extended API carries through from the manager to each request.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义扩展Request
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Options that are not already GlideOptions are copied into a fresh GlideOptions through
     * apply, so the stored defaults always have that type.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((new GlideOptions()).apply(requestOptions));
        }
    }

    /**
     * The casts in asBitmap, asDrawable and the two load helpers succeed only if the base methods
     * create their builders through this override.
     */
    @Override
    public <T> GlideRequest<T> as(Class<T> aClass) {
        return new GlideRequest<>(this.glide, this, aClass, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    /**
     * load on the manager builds a Drawable request, so the result is typed
     * GlideRequest<Drawable>.
     */
    public GlideRequest<Drawable> loadFromResourceId(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    public GlideRequest<Drawable> loadFromUrl(String string) {
        return (GlideRequest) super.load(string);
    }
}
