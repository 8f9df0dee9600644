/*
 * A TextureView that shrinks one side during measuring so that it keeps the width:height ratio
 * given to setAspectRatio. Until a ratio is set, it takes the full space it is offered.
 */
package com.smart.android.vrecord.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that measures itself to the aspect ratio of the camera preview it shows.
 */
public class AutoFitTextureView extends TextureView {
    /**
     * A ratio side of 0 means no ratio, and onMeasure then uses the offered size unchanged.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // Forces a new measure pass so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero check here also keeps the divisions below from dividing by zero.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // Otherwise the height is kept and the width is derived, so the result never exceeds
            // the offered space.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
