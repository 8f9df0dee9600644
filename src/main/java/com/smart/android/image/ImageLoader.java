/*
 * Static entry points that load a URL into an ImageView with Glide: plain, circle-cropped or with
 * rounded corners, with or without a placeholder or a quality suffix. Each loader returns without
 * loading when isContextAlive fails. Variants without a placeholder pass 0. Quality variants
 * rewrite the URL through ImageQuality.appendQualitySuffix and then delegate to a WithPlaceholder
 * method, which builds the request through GlideRequests.
 */
package com.smart.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 加载图片
 */
public final class ImageLoader {

    /**
     * 获取Glide
     */
    public static Glide getGlide(Context context) {
        return GlideApp.getGlide(context);
    }

    /**
     * 获取GlideRequests: 自定义扩展
     */
    public static GlideRequests getRequests(Context context) {
        return GlideApp.getRequests(context);
    }

    /**
     * 检查Context是否存活
     */
    private static boolean isContextAlive(Context context) {
        // A null context, or an Activity that is finishing or destroyed, fails the check; any
        // other context, such as an application context, passes.
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 普通加载 - 不带占位符
     */
    public static void load(Context context, String url, ImageView imageView) {
        loadWithPlaceholder(context, url, imageView, 0);
    }

    /**
     * 普通加载 - 带占位符
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        if (isContextAlive(context)) {
            // The same resource serves as the placeholder while loading and as the error image
            // when the load fails.
            GlideApp.getRequests(context)
                    .loadFromUrl(url)
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 普通加载 - 指定质量缩放规则 - 不带占位图
     */
    public static void loadWithQuality(Context context, String url, Quality quality, ImageView imageView) {
        loadWithPlaceholder(context, ImageQuality.appendQualitySuffix(url, quality), imageView, 0);
    }

    /**
     * 普通加载 - 指定质量缩放规则 - 带占位图
     */
    public static void loadWithQualityAndPlaceholder(Context context, String url, Quality quality, ImageView imageView, int placeholder) {
        loadWithPlaceholder(context, ImageQuality.appendQualitySuffix(url, quality), imageView, placeholder);
    }

    /**
     * 圆形加载 - 不带占位符
     */
    @Deprecated
    public static void loadCircle(Context context, String url, ImageView imageView) {
        loadCircleWithPlaceholder(context, url, imageView, 0);
    }

    /**
     * 圆形加载 - 带占位符
     */
    public static void loadCircleWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        if (isContextAlive(context)) {
            // CircleCrop crops the bitmap to a circle inscribed in its shorter side before it
            // reaches the view.
            GlideApp.getRequests(context)
                    .loadFromUrl(url)
                    .transform(new CircleCrop())
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 圆形加载 - 指定质量缩放规则 - 不带占位符
     */
    public static void loadCircleWithQuality(Context context, String url, Quality quality, ImageView imageView) {
        loadCircleWithQualityAndPlaceholder(context, url, quality, imageView, 0);
    }

    /**
     * 圆形加载 - 指定质量缩放规则 - 带占位符
     */
    public static void loadCircleWithQualityAndPlaceholder(Context context, String url, Quality quality, ImageView imageView, int placeholder) {
        loadCircleWithPlaceholder(context, ImageQuality.appendQualitySuffix(url, quality), imageView, placeholder);
    }

    /**
     * 圆角加载 - 默认5dp圆角 - 带占位符
     */
    @Deprecated
    public static void loadRounded(Context context, String url, ImageView imageView, int placeholder) {
        // The 5 dp default goes through dpToPx for the current density, because RoundedCorners
        // takes its radius in pixels.
        loadRoundedWithPlaceholder(context, url, imageView, dpToPx(context, 5), placeholder);
    }

    /**
     * 圆角加载 - 带占位符
     */
    public static void loadRoundedWithPlaceholder(Context context, String url, ImageView imageView, int radius, int placeholder) {
        if (isContextAlive(context)) {
            // RoundedCorners runs on the image as decoded, with no crop first, so the radius is in
            // pixels of that image rather than of the view.
            GlideApp.getRequests(context)
                    .loadFromUrl(url)
                    .transform(new RoundedCorners(radius))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 圆角加载 - 默认5dp圆角 - 带占位符
     */
    @Deprecated
    public static void loadRoundedCenterCrop(Context context, String url, ImageView imageView, int placeholder) {
        loadRoundedCenterCropWithPlaceholder(context, url, imageView, dpToPx(context, 5), placeholder);
    }

    /**
     * 圆角加载 - 带占位符
     */
    public static void loadRoundedCenterCropWithPlaceholder(Context context, String url, ImageView imageView, int radius, int placeholder) {
        if (isContextAlive(context)) {
            // CenterCrop runs before RoundedCorners in one transform, so the corners are cut on
            // the cropped image that fills the view. The reverse order would round first and then
            // crop the rounded corners away.
            GlideApp.getRequests(context)
                    .loadFromUrl(url)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 圆角加载 - 指定质量缩放规则 - 不带占位符
     */
    public static void loadRoundedCenterCropWithQuality(Context context, String url, Quality quality, ImageView imageView) {
        loadRoundedCenterCropWithPlaceholder(context, ImageQuality.appendQualitySuffix(url, quality), imageView, dpToPx(context, 5), 0);
    }

    /**
     * 圆角加载 - 指定质量缩放规则 - 带占位符
     */
    public static void loadRoundedCenterCropWithQualityAndPlaceholder(Context context, String url, Quality quality, ImageView imageView, int placeholder) {
        loadRoundedCenterCropWithPlaceholder(context, ImageQuality.appendQualitySuffix(url, quality), imageView, dpToPx(context, 5), placeholder);
    }

    /**
     * 带监听的加载
     */
    public static void loadWithListener(Context context, String url, RequestListener listener, int placeholder, ImageView imageView) {
        // Like the other loaders, this one skips the load when the context is not alive.
        if (!isContextAlive(context)) return;
        // Loads a thumbnail at 0.2 of the target size ahead of the full image, and uses the
        // placeholder only as the error image.
        getRequests(context)
                .loadFromUrl(url)
                .thumbnailMultiplier(0.2f)
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    // Both adapters forward to the optional listener and return false, so Glide
                    // still updates the ImageView itself. The boolean that the listener returns is
                    // never read.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) listener.onFailed(isFirstResource);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) listener.onReady(resource, isFirstResource);
                        return false;
                    }
                })
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 将dp转化为px
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest whole number for positive values. 5
        // dp at density 1.5 gives 7.5 + 0.5 = 8, and at density 2.75 it gives 13.75 + 0.5 = 14.25,
        // cast to 14.
        return (int) (dp * metrics.density + 0.5);
    }
}
