package com.smart.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义扩展属性
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Each override only narrows the return type to GlideOptions, so chained calls keep this type.
     * The casts hold because the superclass returns this object or a clone of it.
     */
    @Override
    public GlideOptions O() {
        return (GlideOptions) super.O();
    }

    @Override
    public GlideOptions P() {
        return (GlideOptions) super.P();
    }

    @Override
    public GlideOptions override(int i, int i1) {
        return (GlideOptions) super.override(i, i1);
    }

    @Override
    public GlideOptions Y(int i) {
        return (GlideOptions) super.Y(i);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideOptions set(Option<Y> option, Y y) {
        return (GlideOptions) super.set(option, y);
    }

    @Override
    public GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float v) {
        return (GlideOptions) super.sizeMultiplier(v);
    }

    @Override
    public GlideOptions g0(boolean b) {
        return (GlideOptions) super.g0(b);
    }

    @Override
    public GlideOptions h0(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.h0(transformation);
    }

    @Override
    @SafeVarargs
    public final GlideOptions l0(Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.l0(transformations);
    }

    @Override
    @SafeVarargs
    @Deprecated
    public final GlideOptions m0(Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.m0(transformations);
    }

    @Override
    public GlideOptions n0(boolean b) {
        return (GlideOptions) super.n0(b);
    }

    /**
     * GlideRequests uses this to turn plain RequestOptions into GlideOptions.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return (GlideOptions) super.apply(baseRequestOptions);
    }

    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    /**
     * The clone keeps the runtime class GlideOptions, which is why the cast holds.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> aClass) {
        return (GlideOptions) super.decode(aClass);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideOptions j(int i) {
        return (GlideOptions) super.j(i);
    }

    /**
     * Returns this directly rather than casting what the superclass returns.
     */
    @Override
    public GlideOptions M() {
        super.M();
        return this;
    }

    @Override
    public GlideOptions N() {
        return (GlideOptions) super.N();
    }
}
