/*
 * Draws a placeholder avatar: a filled circle in a palette colour picked from an id or a name,
 * with up to two trailing characters of the name centred on it in white. A negative radius or text
 * size makes draw derive that value from the drawable's bounds instead.
 */
package com.smart.android.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * 默认头像
 */
public class DefaultAvatar extends Drawable {

    private final String text;
    private final int color;
    private final float radius;
    private final int textSize;
    private Paint paint;

    private static final String[] palette = new String[]{
            "#6071A5", "#588AAB", "#F07362", "#52AAE8", "#B2897A",
            "#F5B465", "#28C196", "#EEC314", "#C386DE", "#85CCBC",
            "#98AEEE"};

    private DefaultAvatar(long id, String name, float radius, int textSize) {
        this.paint = new Paint();
        this.text = initials(name);
        this.color = pickColor(id, name);
        this.radius = radius;
        this.textSize = textSize;
    }

    public static Drawable create(long id, String name, float radius, int textSize) {
        return new DefaultAvatar(id, name, radius, textSize);
    }

    /**
     * An id of -1 switches to a colour hashed from the name. A non-negative id indexes the palette
     * by remainder: id 13 gives 13 % 11 = 2, the third entry.
     */
    private static int pickColor(long id, String key) {
        if (id == -1)
            return colorFromText(key);
        return Color.parseColor(palette[(int) (id % palette.length)]);
    }

    /**
     * Hashes the characters with the 31-multiplier scheme of String.hashCode. The hash may
     * overflow to a negative value, so the remainder is taken first and Math.abs then keeps the
     * index in 0..10. A null or empty key leaves the hash at 0 and picks the first entry; "A"
     * gives 65 % 11 = 10, the last.
     */
    private static int colorFromText(String key) {
        int hash = 0;

        if (!TextUtils.isEmpty(key)) {
            for (char ch : key.toCharArray()) {
                hash = 31 * hash + ch;
            }
        }

        return Color.parseColor(palette[Math.abs(hash % palette.length)]);
    }

    /**
     * Keeps the last two chars, so "abcd" becomes "cd". A name of two chars or fewer is used
     * whole, and null or empty gives no text.
     */
    private String initials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else if (name.length() <= 2) {
            return name;
        } else {
            return name.substring(name.length() - 2);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        // Half the shorter side. Bounds of 100 by 80 give 40, which is the circle radius when
        // radius is negative, and 0.8 × 40 = 32 is the text size when textSize is negative.
        float mark = Math.min(width, height) / 2.0f;
        // The centre is taken from the bounds size plus the bounds offset.
        canvas.drawCircle(rect.left + (width >> 1), rect.top + (height >> 1), radius < 0 ? mark : radius, paint);
        paint.setTextSize(textSize < 0 ? 0.8f * mark : textSize);
        // The same paint is recoloured for the text, so the circle has to be drawn before this
        // call.
        paint.setColor(Color.WHITE);
        float textWidth = paint.measureText(text);
        float textHeight = paint.descent() - paint.ascent();
        // 文字基线按半径比例略向上偏移
        canvas.drawText(text, rect.left + width / 2 - textWidth / 2, rect.top + height / 2 + textHeight / 2 - mark * 0.108308606f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * The filter stays on the single shared paint, so it tints both the circle and the text on
     * every draw.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Translucent because only the circle is painted, and the corners of the bounds are left
     * clear.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
