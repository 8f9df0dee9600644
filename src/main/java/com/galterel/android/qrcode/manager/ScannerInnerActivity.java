/*
 * Gives subclasses a camera scan screen. onInitViews sets up the camera helper and waits for the
 * preview surface, surfaceCreated opens the camera and asks for one frame, and onPreviewFrame
 * tries to decode a QR code from it. A frame without a code asks for the next one, so frames are
 * pulled one at a time. The first decoded text goes to onScanResult and no further frame is
 * requested. The scanning flag lets frames that arrive after the surface is gone be dropped.
 */
package com.galterel.android.qrcode.manager;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galterel.android.qrcode.R;
import com.galterel.android.qrcode.camera.CameraManager;
import com.galterel.android.qrcode.view.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.smart.android.ui.BaseActivity;

import java.io.IOException;

/**
 * 扫码界面：相机预览加取景框，逐帧识别二维码，识别到后交给 {@link #onScanResult(String)}
 */
public abstract class ScannerInnerActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ViewfinderView scanView;
    private boolean scanning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner_inner;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Must run before the surface exists, since every surface and frame callback below uses
        // CameraManager.get().
        CameraManager.init(getApplication());
        scanView = findViewById(R.id.viewfinder_view);
        String prompt = getPromptText();
        if (!TextUtils.isEmpty(prompt)) {
            scanView.setTextContent(prompt);
        }
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
    }

    public ViewfinderView getScanView() {
        return scanView;
    }

    /**
     * 取景框下方的提示文字，为空时显示默认提示
     */
    protected String getPromptText() {
        return null;
    }

    protected abstract void onScanResult(String result);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            // Set before the first request so onPreviewFrame accepts that frame; it stays false if
            // opening or starting the camera throws.
            scanning = true;
            CameraManager.get().requestPreviewFrame(this);
        } catch (IOException | RuntimeException e) {
            showToast("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so a frame delivered during teardown is ignored and asks for no more.
        scanning = false;
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // Reads the whole preview frame as luminance, not just the framing rect.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // No new frame is requested after a result, so scanning stops here; a subclass that
            // wants more must call requestPreviewFrame itself.
            onScanResult(result.getText());
        } catch (Exception e) {
            // 这一帧没有二维码，取下一帧
            CameraManager.get().requestPreviewFrame(this);
        }
    }
}
