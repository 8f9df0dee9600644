/*
 * Draws placeholder avatar bitmaps for a user name: a shape filled with one of four colors picked
 * from the name's first character, with up to two characters of the name centered in white. The
 * square variant uses a fixed rounded rectangle and a fixed text size. The circle variants scale
 * text by screen density, which they read through an Application fetched by reflection and cached
 * in a static field. The remaining public methods only forward to the two circle generators.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

@Deprecated
public class RongGenerate {
    private static volatile Application application;

    public static Bitmap generateSquareAvatar(String userName, int size) {
        String name = null;
        // Takes the last two characters: "Alice" shows "ce", "Z" shows "Z", and null or empty
        // falls back to "A".
        if (!TextUtils.isEmpty(userName)) {

            if (userName.length() > 1) {

                //只显示后两个文字
                name = userName.substring(userName.length() - 2);
            } else {

                name = String.valueOf(userName.charAt(0));
            }
        }
        if (name == null) {
            name = "A";
        }

        // The canvas is a fixed 480 by 480 pixels, and the text position below assumes that width.
        Bitmap tmpBitmap = Bitmap.createBitmap(480, 480,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        Paint bitPaint = new Paint();

        Rect rect = new Rect(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());
        RectF rectF = new RectF(rect);

        bitPaint.setAntiAlias(true);
        // Clears the bitmap to fully transparent before the shape is painted.
        canvas.drawARGB(0, 0, 0, 0);
        //圆角半径在这里 来完成的
        float roundPx = 24;
        //这里先用颜色去画个圆角矩形 然后在设置图像 会得到一个圆角的图像
        bitPaint.setColor(colorFor(userName));
        // Rounds the corners with a 24-pixel radius in both directions.
        canvas.drawRoundRect(rectF, roundPx, roundPx, bitPaint);
        //此句就是控制图片是规格还是圆角了
        bitPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(tmpBitmap, rect, rect, bitPaint);


        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(180);
        paint.setAntiAlias(true);
        //彩色 需要创建一个 Rect
        Rect textBounds = new Rect();
        //(String text, int start, int end, Rect bounds)
        paint.getTextBounds(name, 0, name.length(), textBounds);
        //获取 Paint 的 FontMetrics 属性(结合画图多看几遍可以理解一下数据)
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the text horizontally from its measured width. Vertically it starts at the
        // middle, adds half the ascent and moves up 25 pixels: with width 300 and ascent -170, x
        // is 90 and y is 240 + 85 - 25 = 300.
        canvas.drawText(name,
                (int) ((480 - paint.measureText(name)) / 2), //文字起点 X
                (int) (tmpBitmap.getHeight() / 2 + (Math.abs(fontMetrics.ascent)) / 2 - 25), //文字起点 Y
                paint);
        return tmpBitmap;
    }

    /**
     * Returns the cached Application and loads it on first use. A null result is not cached, so a
     * failed lookup is retried on the next call. All the nested blocks take the same re-entrant
     * class lock.
     */
    private static Application getApplication() {
        synchronized (RongGenerate.class) {
            synchronized (RongGenerate.class) {
                if (application == null) {
                    synchronized (RongGenerate.class) {
                        application = currentApplication();
                    }
                }
            }
            return application;
        }
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        // Gets the current ActivityThread through reflection and asks it for its Application; any
        // exception is printed and the method returns null.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object object = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(object);
            return (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks by the first character's code mod 4: "A" (65) gives index 1 and "B" (66) gives index
     * 2; null or empty gets index 0.
     */
    private static int colorFor(String name) {

        int[] colors = new int[]{
                Color.parseColor("#EEC314"),
                Color.parseColor("#C386DE"),
                Color.parseColor("#85CCBC"),
                Color.parseColor("#98AEEE")
        };

        if (TextUtils.isEmpty(name)) return colors[0];
        char[] nameArray = name.toCharArray();
        return colors[nameArray[0] % 4];
    }

    /**
     * 产生一个圆型 头像<br/>
     */
    public static Bitmap generateCircleAvatar(String userName, float size) {

        String name = null;
        if (!TextUtils.isEmpty(userName)) {

            if (userName.length() > 1) {
                name = userName.substring(userName.length() - 2, userName.length());
            } else {
                name = String.valueOf(userName.charAt(0));
            }
        }
        if (name == null) {
            name = "A";
        }

        // The float size is truncated, so 100.7 gives a 100 by 100 bitmap.
        Bitmap tmpBitmap = Bitmap.createBitmap((int) size, (int) size,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        Paint bitPaint = new Paint();
        Rect rect = new Rect(0, 0, (int) size, (int) size);
        RectF rectF = new RectF(rect);
        bitPaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        bitPaint.setColor(colorFor(userName));
        // The oval fills the square bounds, so it is the inscribed circle.
        canvas.drawOval(rectF, bitPaint);
        //此句就是控制图片是规格还是圆角了
        bitPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(tmpBitmap, rect, rect, bitPaint);


        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        //16 dp
        paint.setTextSize(dpToPx(getApplication(), 16));
        paint.setAntiAlias(true);
        //彩色 需要创建一个 Rect
        Rect textBounds = new Rect();
        //(String text, int start, int end, Rect bounds)
        paint.getTextBounds(name, 0, name.length(), textBounds);
        //获取 Paint 的 FontMetrics 属性(结合画图多看几遍可以理解一下数据)
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // For a square bitmap, y is half the size plus half the ascent: size 100 and ascent -30
        // give y = 65, which roughly centers the glyphs vertically.
        canvas.drawText(name,
                (int) ((tmpBitmap.getWidth() - paint.measureText(name)) / 2), //文字起点 X
                (int) (tmpBitmap.getHeight() - tmpBitmap.getWidth() / 2 + (Math.abs(fontMetrics.ascent)) / 2), //文字起点 Y
                paint);
        return tmpBitmap;
    }


    /**
     * 产生一个圆型 头像<br/>
     */
    public static Bitmap generateCircleAvatarWithTextSize(String userName, float size, int textSize) {

        String name = null;
        if (!TextUtils.isEmpty(userName)) {

            if (userName.length() > 1) {
                //只显示后两个文字
                name = userName.substring(userName.length() - 2, userName.length());
            } else {
                name = String.valueOf(userName.charAt(0));
            }
        }
        if (name == null) {
            name = "A";
        }

        Bitmap tmpBitmap = Bitmap.createBitmap((int) size, (int) size,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        Paint bitPaint = new Paint();
        Rect rect = new Rect(0, 0, (int) size, (int) size);
        RectF rectF = new RectF(rect);
        bitPaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        bitPaint.setColor(colorFor(userName));
        canvas.drawOval(rectF, bitPaint);
        //此句就是控制图片是规格还是圆角了
        bitPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(tmpBitmap, rect, rect, bitPaint);


        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // textSize is in dp and is converted through dpToPx, like the fixed 16 dp in
        // generateCircleAvatar.
        paint.setTextSize(dpToPx(getApplication(), textSize));
        paint.setAntiAlias(true);
        //彩色 需要创建一个 Rect
        Rect textBounds = new Rect();
        //(String text, int start, int end, Rect bounds)
        paint.getTextBounds(name, 0, name.length(), textBounds);
        //获取 Paint 的 FontMetrics 属性(结合画图多看几遍可以理解一下数据)
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        canvas.drawText(name,
                (int) ((tmpBitmap.getWidth() - paint.measureText(name)) / 2), //文字起点 X
                (int) (tmpBitmap.getHeight() - tmpBitmap.getWidth() / 2 + (Math.abs(fontMetrics.ascent)) / 2), //文字起点 Y
                paint);
        return tmpBitmap;
    }

    private static int dpToPx(Context context, int dp) {
        // Truncates toward zero: 15 dp at density 1.5 gives 22 pixels.
        return (int) ((dp * context.getResources().getDisplayMetrics().density));
    }

    // ---- the names the screens call these by: round avatars with the name's first character

    public static Bitmap generateAvatar(String userName, int size) {
        // Forwards with the int size widened to float; the text shown uses the same
        // last-two-characters selection, not only the first character.
        return generateCircleAvatar(userName, size);
    }

    public static Bitmap generateAvatar(String userName, int size, int textSize) {
        return generateCircleAvatarWithTextSize(userName, size, textSize);
    }

    public static Bitmap generateDefaultAvatar(String userName, int size) {
        return generateCircleAvatar(userName, size);
    }

    public static Bitmap generateDefaultAvatar(String userName, int size, int textSize) {
        return generateCircleAvatarWithTextSize(userName, size, textSize);
    }

    /**
     * Does the same as the three-argument generateAvatar and generateDefaultAvatar.
     */
    public static Bitmap generate(String userName, int size, int textSize) {
        return generateCircleAvatarWithTextSize(userName, size, textSize);
    }
}
