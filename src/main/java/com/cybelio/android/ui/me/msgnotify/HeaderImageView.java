/*
 * Draws a round avatar made from the first one to four entries of a HeaderInfo list. One entry
 * fills the circle, two split it into left and right halves, three give the left half plus two
 * right quarters, and four or more use quadrants. Each slot shows the entry's loaded bitmap when
 * it is usable, otherwise a coloured sector with the last one or two characters of presentName.
 * setList and onSizeChanged both start the image loads, the Glide callback writes each bitmap into
 * its item and redraws, and onDraw picks the layout from count. Text sizes must be set first,
 * because onDraw draws nothing while the relevant size is zero.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.android.image.GlideApp;

import java.util.List;

public class HeaderImageView extends View {
    /**
     * Set only in onSizeChanged. They are used both as the Glide request size and as the size of
     * every layer and mask.
     */
    private int width, height;
    /**
     * Size in pixels, used only when count is 1. While it is zero a single-entry view draws
     * nothing at all.
     */
    private float singleTextSize;
    /**
     * Size in pixels for the two-to-four slot layouts. While it is zero those layouts draw
     * nothing.
     */
    private float textSize;
    private int textColor;
    /**
     * Size of the current list, or 0 for null. Decides which layout is drawn and how many images
     * are loaded.
     */
    private int count;
    private Paint paint;
    private TextPaint textPaint;
    /**
     * Gap between slots, set to 2dp in initPaints. Every split layout insets its edges by half of
     * it on each side of the centre line.
     */
    private float borderWidth;
    /**
     * Offsets that pull slot labels toward the circle's centre: right for left slots, left for
     * right slots, down for top slots and up for bottom slots.
     */
    private float deltaX, deltaY;

    /**
     * The caller's list itself, not a copy. loadImage writes bitmaps into its items.
     */
    private List<HeaderInfo> headers;

    public HeaderImageView(Context context) {
        this(context, null);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so the paints are created once per view.
     */
    public HeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * A recycled bitmap cannot be drawn, so it is treated like a missing one and the coloured
     * fallback is used instead.
     */
    private boolean isBitmapValid(Bitmap bitmap) {
        return !(bitmap == null || bitmap.isRecycled());
    }

    //绘制单个
    private void drawSingle(Canvas canvas) {
        if (isBitmapValid(headers.get(0).bitmap)) {
            // Draws into an offscreen layer so the DST_IN mask below clears only this avatar's
            // pixels, not whatever lies under the view.
            int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(headers.get(0).bitmap, 0, 0, paint);
            Bitmap out = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(out);
            // Only the mask's alpha matters under DST_IN, so any opaque colour left on the shared
            // paint works.
            maskCanvas.drawOval(new RectF(0, 0, width, height), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(out, 0, 0, paint);
            // Clears the transfer mode on the shared paint; otherwise the next fill or mask drawn
            // with it would also cut away pixels.
            paint.setXfermode(null);
            canvas.restoreToCount(saved);
        } else {
            paint.setColor(colorForId(headers.get(0).id));
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
            textPaint.setTextSize(singleTextSize);
            String name = headers.get(0).presentName;
            // Keeps the last two characters, e.g. "abcde" becomes "de".
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centres the text box vertically. With height 100, top -30 and bottom 8, baseline =
            // 50 + 19 - 8 = 61, so the glyphs span 31..69 around 50.
            float baseline = height / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
            canvas.drawText(name, (width - textPaint.measureText(name)) / 2f, baseline, textPaint);
        }
    }

    //二等分
    private void drawDouble(Canvas canvas) {
        // Set once here because both slots below share the size and the font metrics read from it.
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        if (isBitmapValid(headers.get(0).bitmap)) {
            drawLeftHalfImage(canvas);
        } else {
            paint.setColor(colorForId(headers.get(0).id));
            // Sweeping 180° from 90° fills the left half disc. Shrinking the oval's right edge
            // moves its centre to width/2 - border/4; with width 100 and border 4 the flat edge
            // sits at 49, and the right half starts at 51.
            canvas.drawArc(new RectF(0, 0, width - borderWidth / 2, height), 90, 180, false, paint);
            String name = headers.get(0).presentName;
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            float baseline = height / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
            // Horizontally centres the label in the left slot, then nudges it toward the middle.
            // With width 100, text 20 and border 4: (50 - 20 - 2)/2 + 4 = 18. width / 2 is integer
            // division, so an odd width loses half a pixel.
            canvas.drawText(name, (width / 2 - textPaint.measureText(name) - borderWidth / 2) / 2 + deltaX, baseline, textPaint);

        }
        if (isBitmapValid(headers.get(1).bitmap)) {
            int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            // Takes roughly the middle half of the bitmap's columns, which was requested at the
            // view's size. For width 100 and border 4, src x runs 24..72 and dst x runs 52..100,
            // both 48 wide, so the image is not stretched sideways.
            Rect src = new Rect((int) ((width - borderWidth) / 4f), 0, (int) ((width - borderWidth) * 3F / 4), height);
            RectF dst = new RectF((width + borderWidth) / 2f, 0, width, height);

            canvas.drawBitmap(headers.get(1).bitmap, src, dst, paint);
            Bitmap out = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(out);
            maskCanvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(out, 0, 0, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saved);
        } else {
            paint.setColor(colorForId(headers.get(1).id));
            // Sweeping 180° from 270° fills the right half, with its oval's left edge moved in by
            // border/2 to open the centre gap.
            canvas.drawArc(new RectF(borderWidth / 2, 0, width, height), 270, 180, false, paint);
            String name = headers.get(1).presentName;
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
            }
            float baseline = height / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
            // Centres the label on x = 0.75·width, shifted left by border/4 and by deltaX toward
            // the middle.
            canvas.drawText(name, width * 0.75f - textPaint.measureText(name) / 2 - borderWidth / 4 - deltaX, baseline, textPaint);

        }
    }

    //三等分
    private void drawTriple(Canvas canvas) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        if (isBitmapValid(headers.get(0).bitmap)) {
            drawLeftHalfImage(canvas);
        } else {
            paint.setColor(colorForId(headers.get(0).id));
            canvas.drawArc(new RectF(0, 0, width - borderWidth / 2, height), 90, 180, false, paint);
            String name = headers.get(0).presentName;
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            float baseline = height / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
            canvas.drawText(name, (width / 2 - textPaint.measureText(name) - borderWidth / 2) / 2 + deltaX, baseline, textPaint);

        }

        if (isBitmapValid(headers.get(1).bitmap)) {
            drawTopRightImage(canvas, 1);
        } else {
            paint.setColor(colorForId(headers.get(1).id));
            // A 90° wedge from 270° with useCenter true fills the top-right quarter. The oval is
            // pulled in at its left and bottom so the wedge clears both gaps.
            canvas.drawArc(new RectF(borderWidth / 2, 0, width, height - borderWidth / 2), 270, 90, true, paint);
            String name = headers.get(1).presentName;
            // Quarter slots are smaller, so only the last character is shown.
            if (name.length() > 1) {
                name = name.substring(name.length() - 1);
            }
            float posX = width / 2f + (width / 2f - borderWidth / 2 - textPaint.measureText(name)) / 2;
            // Centres the label on y = height/4 - border/4, the middle of the top-right quarter,
            // before deltaY pushes it down.
            float baseline = height * 0.25f - borderWidth * 0.25f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
            canvas.drawText(name, posX - deltaX, baseline + deltaY, textPaint);

        }

        if (isBitmapValid(headers.get(2).bitmap)) {
            drawBottomRightImage(canvas, 2);
        } else {
            paint.setColor(colorForId(headers.get(2).id));
            // The 0–90° wedge is the bottom-right quarter, with its oval moved in at left and top
            // by border/2.
            canvas.drawArc(new RectF(borderWidth / 2, borderWidth / 2, width, height), 0, 90, true, paint);
            String name = headers.get(2).presentName;
            if (name.length() > 1) {
                name = name.substring(name.length() - 1);
            }
            float posX = width / 2f + borderWidth / 2 + (width / 2f - borderWidth / 2 - textPaint.measureText(name)) / 2;
            float baseline = height * 0.75f - borderWidth * 0.25f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
            canvas.drawText(name, posX - deltaX, baseline - deltaY, textPaint);
        }
    }

    //四等分
    private void drawQuad(Canvas canvas) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Vertical centre of the top row. With height 100 and border 4 it is (50 - 2)/2 = 24, and
        // baseline1 centres the text box on it.
        float baseHeight = (height / 2f - borderWidth / 2) / 2;
        float baseline1 = baseHeight + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        if (isBitmapValid(headers.get(0).bitmap)) {
            drawTopLeftImage(canvas, 0);
        } else {
            paint.setColor(colorForId(headers.get(0).id));
            // The 180–270° wedge is the top-left quarter, its oval pulled in on the right and
            // bottom.
            canvas.drawArc(new RectF(0, 0, width - borderWidth / 2, height - borderWidth / 2), 180, 90, true, paint);
            String name = headers.get(0).presentName;
            if (name.length() > 1) {
                name = name.substring(name.length() - 1);
            }


            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            float posX = (width / 2f - borderWidth / 2 - textPaint.measureText(name)) / 2;
            canvas.drawText(name, posX + deltaX, baseline1 + deltaY, textPaint);
        }

        if (isBitmapValid(headers.get(1).bitmap)) {
            drawTopRightImage(canvas, 1);
        } else {
            paint.setColor(colorForId(headers.get(1).id));
            canvas.drawArc(new RectF(borderWidth / 2, 0, width, height - borderWidth / 2), 270, 90, true, paint);
            String name = headers.get(1).presentName;
            if (name.length() > 1) {
                name = name.substring(name.length() - 1);
            }
            float posX = width / 2f + borderWidth / 2 + (width / 2f - borderWidth / 2 - textPaint.measureText(name)) / 2;
            canvas.drawText(name, posX - deltaX, baseline1 + deltaY, textPaint);

        }
        // Vertical centre used for the bottom row: with height 100 and border 4 this is 75 - 1 =
        // 74.
        float baseHeight2 = height * 0.75f - borderWidth * 0.25f;
        float baseline2 = baseHeight2 + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;


        if (isBitmapValid(headers.get(2).bitmap)) {
            drawBottomLeftImage(canvas, 2);
        } else {
            paint.setColor(colorForId(headers.get(2).id));
            // The 90–180° wedge is the bottom-left quarter, its oval pulled in on the right and
            // top.
            canvas.drawArc(new RectF(0, borderWidth / 2, width - borderWidth / 2, height), 90, 90, true, paint);
            String name = headers.get(2).presentName;
            if (name.length() > 1) {
                name = name.substring(name.length() - 1);
            }
            float posX = (width / 2f - borderWidth / 2 - textPaint.measureText(name)) / 2;
            canvas.drawText(name, posX + deltaX, baseline2 - deltaY, textPaint);
        }


        if (isBitmapValid(headers.get(3).bitmap)) {
            drawBottomRightImage(canvas, 3);
        } else {
            paint.setColor(colorForId(headers.get(3).id));
            canvas.drawArc(new RectF(borderWidth / 2, borderWidth / 2, width, height), 0, 90, true, paint);
            String name = headers.get(3).presentName;
            if (name.length() > 1) {
                name = name.substring(name.length() - 1);
            }
            float posX = width / 2f + borderWidth / 2 + (width / 2f - borderWidth / 2 - textPaint.measureText(name)) / 2;
            canvas.drawText(name, posX - deltaX, baseline2 - deltaY, textPaint);
        }
    }

    /**
     * Fetches the image for one slot. An empty uri clears any old bitmap and redraws so the
     * coloured fallback shows.
     */
    private void loadImage(final int index) {
        if (!TextUtils.isEmpty(headers.get(index).uri)) {
            // Captures the item before the request starts.
            final HeaderInfo info = headers.get(index);
            GlideApp.getRequests(getContext())
                    .asBitmap()
                    .load(headers.get(index).uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(width, height)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The item is taken when the request starts, so a result that comes
                            // after setList lands in the item it was requested for.
                            info.bitmap = bitmap;
                            // postInvalidate can be called from any thread, so the redraw request
                            // is valid wherever the callback runs.
                            postInvalidate();
                        }
                    });
        } else {
            headers.get(index).bitmap = null;
            invalidate();
        }
    }

    private float dpToPx(float dpValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    private float spToPx(float spValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics);
    }

    /**
     * Maps ids 0–3 to four fixed colours. Any other id falls through to the same colour as id 0.
     */
    private int colorForId(int id) {
        int color = Color.parseColor("#EEC314");
        switch (id) {
            case 0:
                color = Color.parseColor("#EEC314");
                break;
            case 1:
                color = Color.parseColor("#C386DE");
                break;
            case 2:
                color = Color.parseColor("#85CCBC");
                break;
            case 3:
                color = Color.parseColor("#98AEEE");
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * paint is shared by the sector fills, image draws and masks. textPaint starts white and
     * left-aligned, so every label x is a left edge, which is why the centring formulas subtract
     * measureText.
     */
    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // A single 2dp value serves as both the slot gap and the label nudges.
        borderWidth = deltaX = deltaY = dpToPx(2);

        Log.e("xyDelta", deltaX + ":x");
    }

    /**
     * Loads one image per drawn slot. For four or more entries, only the first four are fetched,
     * matching the quad layout.
     */
    public void refreshImages() {
        if (count == 1) {
            loadImage(0);
        } else if (count == 2) {
            loadImage(0);
            loadImage(1);
        } else if (count == 3) {
            loadImage(0);
            loadImage(1);
            loadImage(2);
        } else if (count >= 4) {
            loadImage(0);
            loadImage(1);
            loadImage(2);
            loadImage(3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

        }
        // Nothing is drawn until setList supplies a non-empty list.
        if (count == 0) {
            return;
        }
        // A zero size means the matching text-size setter has not been called. The method then
        // returns before drawing even the image slots.
        if (count == 1) {
            if (singleTextSize == 0) {
                return;
            }
        } else {
            if (textSize == 0) {
                return;
            }
        }
        // Any count of four or more falls to the quad layout.
        if (count == 1) {
            drawSingle(canvas);
        } else if (count == 2) {
            drawDouble(canvas);
        } else if (count == 3) {
            drawTriple(canvas);
        } else {
            drawQuad(canvas);
        }

    }

    /**
     * Scales the whole bitmap to half size and draws it into the bottom-left slot. With width 100
     * and border 4 this is (0,52)-(48,100). The circular mask then trims the outer corner. A
     * scaled copy and a mask are created on each draw.
     */
    private void drawBottomLeftImage(Canvas canvas, int index) {
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        RectF dst = new RectF(0, (height + borderWidth) / 2f, (width - borderWidth) / 2f, height);
        Bitmap scaled = Bitmap.createScaledBitmap(headers.get(index).bitmap, width / 2, height / 2, false);
        canvas.drawBitmap(scaled, null, dst, paint);
        Bitmap out = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(out);
        maskCanvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(out, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);

    }

    /**
     * Same as the other quadrant drawers, targeting (0,0)-(48,48) for width 100 and border 4.
     */
    private void drawTopLeftImage(Canvas canvas, final int index) {
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        RectF dst = new RectF(0, 0, (width - borderWidth) / 2f, (height - borderWidth) / 2f);
        Bitmap scaled = Bitmap.createScaledBitmap(headers.get(index).bitmap, width / 2, height / 2, false);
        canvas.drawBitmap(scaled, null, dst, paint);
        Bitmap out = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(out);
        maskCanvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(out, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    /**
     * Always draws entry 0, shared by the two- and three-entry layouts. Its middle columns go into
     * the left slot, (0,0)-(48,100) for width 100 and border 4.
     */
    private void drawLeftHalfImage(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        Rect src = new Rect((int) ((width - borderWidth) / 4f), 0, (int) ((width - borderWidth) * 3F / 4), height);
        RectF dst = new RectF(0, 0, (width - borderWidth) / 2, height);
        canvas.drawBitmap(headers.get(0).bitmap, src, dst, paint);
        Bitmap out = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(out);
        maskCanvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(out, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    /**
     * Targets the top-right slot, (52,0)-(100,48) for width 100 and border 4.
     */
    private void drawTopRightImage(Canvas canvas, final int index) {
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        RectF dst = new RectF((width + borderWidth) / 2f, 0, width, (height - borderWidth) / 2f);
        Bitmap scaled = Bitmap.createScaledBitmap(headers.get(index).bitmap, width / 2, height / 2, false);
        canvas.drawBitmap(scaled, null, dst, paint);
        Bitmap out = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(out);
        maskCanvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(out, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    /**
     * Targets the bottom-right slot, (52,52)-(100,100) for width 100 and border 4.
     */
    private void drawBottomRightImage(Canvas canvas, final int index) {
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        RectF dst = new RectF((width + borderWidth) / 2f, (height + borderWidth) / 2f, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(headers.get(index).bitmap, width / 2, height / 2, false);
        canvas.drawBitmap(scaled, null, dst, paint);
        Bitmap out = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(out);
        maskCanvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(out, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;
        // If setList ran before layout, its loads were skipped there and start here with the
        // now-known size. An empty or unset list loads nothing.
        refreshImages();
        Log.e("xyDelta", deltaY + ":y");
    }

    /**
     * Takes sp, stores pixels and returns this for chaining. It does not redraw, so call it before
     * setList or trigger a redraw yourself.
     */
    public HeaderImageView setSingleTextSize(float singleTextSize) {
        this.singleTextSize = spToPx(singleTextSize);
        return this;
    }

    public HeaderImageView setTextSize(float textSize) {
        this.textSize = spToPx(textSize);
        return this;
    }

    /**
     * A null list gives count 0 and a blank view. invalidate shows the fallback sectors at once,
     * while image loads wait until the view has a size.
     */
    public void setList(List<HeaderInfo> items) {
        this.headers = items;
        count = items != null ? items.size() : 0;
        invalidate();
        if (width > 0 && height > 0) {
            refreshImages();
        }
    }
}
