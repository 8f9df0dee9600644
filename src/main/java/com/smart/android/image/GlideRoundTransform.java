/*
 * Deprecated Glide bitmap transformation that redraws a bitmap at its own size with rounded
 * corners. The radius is fixed in pixels at construction, from a dp value and the system display
 * density.
 */
package com.smart.android.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角图片Transform
 */
@Deprecated
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform rounds corners with the radius it was constructed with.
     */
    private float cornerRadius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * Density comes from system resources, not from the given context. At density 2.0, the default
     * 4 dp becomes an 8-pixel radius.
     */
    public GlideRoundTransform(Context context, int dp) {
        super();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        cornerRadius = metrics.density * dp;
    }

    /**
     * The target width and height are ignored, so the output always has the source's size.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i1) {
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the same size and ARGB_8888 config when one exists and
        // otherwise allocates one. ARGB_8888 has an alpha channel, so the cut corners can stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A shader paints the source pixels only inside the rounded rectangle, and anti-aliasing
        // smooths the curved edges.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }
}
