/*
 * RequestBuilder subclass that GlideRequests hands out, so calls chained onto a load keep the
 * GlideRequest type. Most methods call the base method and cast its result. listener,
 * load(Object), load(String) and thumbnailMultiplier instead return this after the base call.
 * withoutTransition, thumbnailMultiplier and applyTransformations expose base calls under their
 * own names.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 自定义扩展API
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests.as, creates instances.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> aClass, Context context) {
        super(glide, requestManager, aClass, context);
    }

    /**
     * listener replaces any listeners already set on the request, while addListener below adds
     * one. Returning this avoids a cast.
     */
    @Override
    public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    /**
     * The cast relies on the base method returning this builder or a clone of it; any other type
     * would throw ClassCastException, and the same holds for the casting methods below.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequest) super.apply(baseRequestOptions);
    }

    /**
     * Delegates to dontTransform, so calling it drops any transformation set earlier in the chain,
     * such as a crop or rounding.
     */
    public GlideRequest<TranscodeType> withoutTransition() {
        return (GlideRequest)super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest)super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> aClass) {
        return (GlideRequest) super.decode(aClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Turns off animation of the loaded resource and keeps the GlideRequest type for further
     * chaining.
     */
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest)super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(int i) {
        return (GlideRequest) super.error(i);
    }

    /**
     * Adds to the listeners already on this request; ImageLoader.loadWithListener uses it to
     * attach its adapter.
     */
    public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequest)super.addListener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer integer) {
        return (GlideRequest) super.load(integer);
    }

    /**
     * Stores the model in the base builder and returns this, so the type stays GlideRequest
     * without a cast.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        super.load(o);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(String s) {
        super.load(s);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> override(int i, int i1) {
        return (GlideRequest) super.override(i, i1);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int i) {
        return (GlideRequest) super.placeholder(i);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
        return (GlideRequest) super.set(option, y);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean b) {
        return (GlideRequest) super.skipMemoryCache(b);
    }

    /**
     * Has Glide load a thumbnail at this fraction of the target size alongside the full image. 0.2
     * on a 500-pixel target means about 100 pixels.
     */
    public GlideRequest<TranscodeType> thumbnailMultiplier(float multiplier) {
        super.thumbnail(multiplier);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    /**
     * Passes the bitmap transformations to the deprecated base transforms call, which applies them
     * in the order given.
     */
    @Deprecated
    public GlideRequest<TranscodeType> applyTransformations(Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean b) {
        return (GlideRequest) super.useAnimationPool(b);
    }
}
