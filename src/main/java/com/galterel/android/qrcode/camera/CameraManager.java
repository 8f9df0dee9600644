/*
 * Wraps the old android.hardware.Camera API as one shared instance, and init must run before get
 * returns anything but null. openDriver opens the default camera and binds it to a surface, the
 * preview methods start and stop it, requestPreviewFrame asks for one frame at a time, and
 * closeDriver releases it. While no camera is open the other calls do nothing and getPreviewSize
 * returns null.
 */
package com.galterel.android.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的后置摄像头：打开、预览、取一帧，以及屏幕中央的取景框
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    /**
     * Screen size in pixels, read once at construction; the framing rect is derived from it.
     */
    private final Point screen;
    private Camera camera;
    private Rect framingRect;

    private CameraManager(Context context) {
        screen = new Point(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    public static void init(Context context) {
        // Only the first call builds the instance, and its context is used only to read the
        // display size.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * 请求下一帧预览图，交给 callback
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            // A one-shot callback gets just the next frame, so the caller must ask again for each
            // further frame.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /**
     * 取景框：屏幕宽度的 5/8 见方，居中
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // For a 1080x1920 screen: size 675, left 202, top 415, so the rect runs from 202,415
            // to 877,1090. It is computed once and then cached.
            int size = screen.x * 5 / 8;
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 3;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }
}
