/*
 * Draws a scanner overlay on top of the camera preview. It shades everything outside the framing
 * rectangle from CameraManager. Inside that rectangle it either paints a result bitmap, or draws
 * four corner brackets, a moving scan line and a hint line of text below the frame. While no
 * result bitmap is held, each draw schedules a delayed redraw of the frame area, and this loop is
 * what animates the scan line. The hint comes from setTextContent or falls back to a string
 * resource, and onDraw records the baseline it used for getTextY.
 */
package com.galterel.android.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galterel.android.qrcode.QRCodeManager;
import com.galterel.android.qrcode.R;
import com.galterel.android.qrcode.camera.CameraManager;

  public final class ViewfinderView extends View {

    /**
     * Static, so every instance shares the density of the most recently constructed view. It
     * converts dp to px for the corner length, text size and text offset.
     */
    private static float density;// 屏幕密度
    /**
     * Set on the first draw that has a framing rect, so scanLineY is moved to frame.top once and
     * later draws keep advancing it.
     */
    boolean initialized; //是否初始化完成

    private final int maskColor;
    private final int resultColor;
    private int cornerLength;
    private Paint paint;
    private Bitmap resultBitmap;
    private String textContent;
    /**
     * Pixel row of the scan line's center. It advances 5 px per animated draw and stays within
     * frame.top up to, but not including, frame.bottom.
     */
    private int scanLineY; // 扫描位置
    /**
     * Hint text baseline. Each animated draw overwrites it with frame.bottom + 100dp.
     */
    private float textY = 0;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        // Length of each corner bracket arm, set to 20dp, for example 40 px at density 2.
        cornerLength = (int) (20 * density);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.viewfinder_result);
        int resultPointColor = resources.getColor(R.color.viewfinder_result_point);
    }

    /**
     * 隐藏结果bitmap
     */
    public void clearResultBitmap() {
        // With the bitmap gone, the invalidate lets the next onDraw take the animated branch,
        // which starts the delayed redraws again.
        resultBitmap = null;
        invalidate();
    }

    public String getTextContent() {
        return textContent;
    }

    public float getTextY() {
        return textY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();//取景框
        // Without a framing rect nothing is drawn and no redraw is scheduled, so the animation
        // stays stopped until something else invalidates the view.
        if (frame == null) {
            return;
        }

        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
        }
        // mask取景框外
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The mask uses the result color while a bitmap is shown and the mask color otherwise. The
        // +1 offsets below keep the mask just outside the frame's right and bottom edges.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // top
        canvas.drawRect(0, 0, width, frame.top, paint);
        // left
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // right
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        // bottom
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // This branch schedules no further redraw, so the scan line stops while a bitmap is
        // displayed.
        if (resultBitmap != null) {
            // resultBitmap不为空才画
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 扫描框
            paint.setColor(QRCodeManager.getScanColor());
            // 左上角
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 4, paint);
            // Each corner is made of two 4 px thick bars of cornerLength: one horizontal and one
            // vertical.
            canvas.drawRect(frame.left, frame.top, frame.left + 4, frame.top + cornerLength, paint);
            // 右上角
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 4, paint);
            canvas.drawRect(frame.right - 4, frame.top, frame.right, frame.top + cornerLength, paint);
            // 左下角
            canvas.drawRect(frame.left, frame.bottom - 4, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 4, frame.bottom, paint);
            // 右下角
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 4, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 4, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
            // 画扫描线，扫描位置不停增加，到达扫描框底部重置
            scanLineY = scanLineY + 5;
            // Example: with top 100 and bottom 400, the line goes 105, 110 and so on to 395. The
            // next step reaches 400 and wraps back to 100.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            // The line is 6 px tall, centered on scanLineY, and inset 20 px from each side of the
            // frame.
            canvas.drawRect(frame.left + 20, scanLineY - 3, frame.right - 20, scanLineY + 3, paint);

            // 扫描框下方的提示文字
            paint.setColor(Color.parseColor("#ffffff"));
            // Text is 14dp, for example 28 px at density 2.
            paint.setTextSize(14 * density);
            paint.setAntiAlias(true);
            String text;
            // Null or empty content falls back to the scan_hint string resource.
            if (TextUtils.isEmpty(getTextContent())) {
                text = getResources().getString(R.string.scan_hint);
            } else {
                text = getTextContent();
            }
            float textWidth = paint.measureText(text);
            // The x expression reduces to about width/2 − textWidth/2. Example: width 1080,
            // frame.left 240 and textWidth 200 give 240 + 300 − 100 = 440. The same call stores
            // the baseline in textY.
            canvas.drawText(text, frame.left + (width - frame.left * 2) / 2 - (int) textWidth / 2, textY = frame.bottom + 100 * density, paint);

            // 延迟10ms，只刷新扫描框区域
            postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Does not invalidate, so new text appears on the next draw.
     */
    public void setTextContent(String content) {
        textContent = content;
    }

    /**
     * Any value set here is replaced on the next animated draw.
     */
    public void setTextY(float textY) {
        this.textY = textY;
    }
}
