/*
 * Drives a camera through camera2 for the record screen. onResume starts a background
 * HandlerThread and opens the camera once the texture view has a surface; the opened device starts
 * a session that feeds the preview and a JPEG ImageReader. Recording hands the device and the view
 * to a VideoRecorderManager, while a main-thread Runnable counts seconds, and stopping restarts
 * the preview. A picture goes through the preview session to the ImageReader, whose callback
 * writes a file and reports it on the main thread. onPause stops any recording, closes the camera
 * and quits the thread; setTextureView must come before onResume.
 */
package com.smart.android.vrecord.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;
import com.smart.android.vrecord.camera2.video.VideoRecorderManager;
import com.smart.android.vrecord.ui.PreViewOnChanagerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * CameraVideo on the platform's camera2 API: opens the back camera (else the first one) into the
 * texture view, records through a VideoRecorderManager and takes JPEG pictures through an ImageReader.
 * Without a camera (or its permission) nothing opens and nothing is recorded.
 */
public class CameraVideoManager implements CameraVideo, OpenCameraInterface {
    private final Activity activity;
    /**
     * Camera, session and image callbacks run on backgroundHandler, so listener calls and the
     * record timer are posted here to reach the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AutoFitTextureView textureView;
    private OnCameraResultListener resultListener;
    private OnRecordTimeListener recordTimeListener;
    private PreViewOnChanagerListener previewListener;
    private CameraDevice cameraDevice;
    private CameraCaptureSession previewSession;
    private ImageReader imageReader;
    private Size previewSize;
    private Size videoSize;
    /**
     * Null when the characteristic is missing; the recorder receives it as it is, and capture
     * skips the JPEG orientation in that case.
     */
    private Integer sensorOrientation;
    private HandlerThread backgroundThread;
    /**
     * Exists only between onResume and onPause; every camera, session and image callback is
     * delivered on this thread.
     */
    private Handler backgroundHandler;
    private VideoRecorderManager recorderManager;
    private String videoPath;
    /**
     * paused only has meaning while recording is true; both are reset by startRecord.
     */
    private boolean recording, paused;
    private int recordSeconds;

    /**
     * Reports the current count and then increments it, and keeps re-posting itself every second
     * until removeCallbacks stops it. A recording started at t=0 reports 0 at once, 1 at one
     * second, and so on.
     */
    private final Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            if (recordTimeListener != null) {
                recordTimeListener.onRecordTime(recordSeconds);
            }
            recordSeconds++;
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Installed by onResume only when the surface is not yet available, so the camera opens at the
     * surface's first size.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        // Runs on backgroundHandler. Storing the device first lets the null check in startPreview
        // pass.
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // After a disconnect or an error, the device stays null until a later onResume opens a
            // camera again, and capture and startRecord return early in the meantime.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    public CameraVideoManager(Activity activity) {
        this.activity = activity;
        // One recorder per manager, reused across recordings and resumes.
        recorderManager = new VideoRecorderManager(activity);
    }

    @Override
    public void setTextureView(AutoFitTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void setOnCameraResultListener(OnCameraResultListener listener) {
        this.resultListener = listener;
        // The recorder gets the same listener, so recording results and saved photos reach one
        // place.
        recorderManager.setResultListener(listener);
    }

    @Override
    public void setRecordTimeListener(OnRecordTimeListener listener) {
        this.recordTimeListener = listener;
    }

    public void setPreviewListener(PreViewOnChanagerListener previewListener) {
        this.previewListener = previewListener;
    }

    @Override
    public void onResume() {
        startBackgroundThread();
        // When the view already has a surface (for example, when coming back from onPause), the
        // camera opens at once; otherwise it waits for the surface listener.
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // The recording is ended before the camera closes, so the recorder stops while its camera
        // is still open.
        if (recording) {
            stopRecord();
        }
        closeCamera();
        stopBackgroundThread();
    }

    private void startBackgroundThread() {
        // Keeps repeated onResume calls from starting a second thread.
        if (backgroundThread != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets messages already queued run but does not wait for them; the fields are
        // cleared at once.
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
    }

    private void openCamera(int width, int height) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            // Takes the first id and then replaces it with any back-facing camera, so the last
            // back-facing one wins. With ids "0" front and "1" back, camera "1" is chosen.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    cameraId = id;
                }
            }
            // No camera ids at all: nothing opens and the preview stays empty.
            if (cameraId == null) {
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // sensorOrientation is already set here even when the stream map is missing and
            // nothing opens.
            if (map == null) {
                return;
            }
            videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, videoSize);
            // Sensor sizes are given in landscape order. In portrait the sides are swapped, so a
            // 1440x1080 preview makes the view measure 1080 wide and 1440 tall.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            // Pictures use the largest JPEG size by area; the reader holds up to 2 images at once.
            Size pictureSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), BY_AREA);
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::savePicture, backgroundHandler);
            // Opening is asynchronous and the result arrives in stateCallback. A missing camera
            // permission raises SecurityException, which is caught, so the camera simply stays
            // closed.
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        // The session is closed before the device it runs on, then the reader whose surface the
        // session used.
        closePreviewSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        // Unlike onPreviewStart, this is called directly on the caller's thread, not posted.
        if (previewListener != null) {
            previewListener.onPreviewStop();
        }
    }

    /**
     * Multiplies in long and compares with signum, so large areas neither overflow nor wrap the
     * int result.
     */
    private static final Comparator<Size> BY_AREA =
            (a, b) -> Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());

    /** The first 4:3 size up to 1080 pixels wide, else the last one offered. */
    private static Size chooseVideoSize(Size[] choices) {
        // Uses integer 4:3 with a width cap: 1024x768 passes (768*4/3 = 1024), while 1280x960 is
        // 4:3 but wider than 1080. The first match in the platform's order is returned.
        for (Size size : choices) {
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080) {
                return size;
            }
        }
        // With no match, the last offered size is used, whatever its ratio.
        return choices[choices.length - 1];
    }

    /** The smallest size of the video's aspect ratio that covers the view, else the largest. */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        Size best = null;
        for (Size option : choices) {
            // Requires the video's ratio and a size covering the view in landscape order. With
            // video 1024x768 and a 1080x1920 view, 2560x1920 passes: 2560*768/1024 = 1920, 2560 ≥
            // 1920 and 1920 ≥ 1080.
            if (option.getHeight() == option.getWidth() * h / w
                    && option.getWidth() >= Math.max(width, height) && option.getHeight() >= Math.min(width, height)) {
                if (best == null || BY_AREA.compare(option, best) < 0) {
                    best = option;
                }
            }
        }
        // If no size has the ratio and covers the view, the largest size of any ratio is used.
        return best != null ? best : Collections.max(Arrays.asList(choices), BY_AREA);
    }

    private void startPreview() {
        // Does nothing until the device, the surface and the sizes are all ready; previewSize
        // stays null when openCamera returned early.
        if (cameraDevice == null || !textureView.isAvailable() || previewSize == null) {
            return;
        }
        try {
            // Also called from stopRecord, so any session left from recording is closed before a
            // new one is made.
            closePreviewSession();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The surface buffer is sized to previewSize so camera frames are not scaled to the
            // view's default size.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            builder.addTarget(previewSurface);
            // The reader's surface is part of the session so that capture can target it without
            // building a new session. The callbacks arrive on backgroundHandler.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            updatePreview(builder, session);
                            if (previewListener != null) {
                                mainHandler.post(() -> previewListener.onPreviewStart());
                            }
                        }

                        // A failed configuration leaves previewSession null, so there is no
                        // preview and capture returns early.
                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closePreviewSession() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    @Override
    public CameraDevice getCameraDevice() {
        return cameraDevice;
    }

    @Override
    public void updatePreview(CaptureRequest.Builder builder, CameraCaptureSession session) {
        // The device can be closed between creating a session and its configuration.
        if (cameraDevice == null) {
            return;
        }
        // Kept so that capture and closePreviewSession act on the current session. The repeating
        // request keeps frames flowing to the preview surface; a session that was already closed
        // throws IllegalStateException, which is caught.
        previewSession = session;
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        try {
            session.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    @Override
    public void startRecord(String videoPath) {
        // Kept even when recording cannot start, so discardRecord then deletes that path.
        this.videoPath = videoPath;
        if (cameraDevice == null || !textureView.isAvailable()) {
            return;
        }
        recorderManager.setOutputPath(videoPath);
        recorderManager.setVideoSize(videoSize);
        recorderManager.setSensorOrientation(sensorOrientation);
        recorderManager.setDisplayRotation(activity.getWindowManager().getDefaultDisplay().getRotation());
        // Passes this manager as OpenCameraInterface, which exposes the device, preview size,
        // background handler and updatePreview to the recorder.
        recorderManager.startRecording(this, textureView);
        // Set right after the recorder call, without checking whether recording really started.
        recording = true;
        paused = false;
        recordSeconds = 0;
        // Posted without delay, so the listener hears 0 at once.
        mainHandler.post(recordTimer);
    }

    @Override
    public void stopRecord() {
        // Removed before the guard, so a timer still running is stopped even when nothing is
        // recording.
        mainHandler.removeCallbacks(recordTimer);
        if (!recording) {
            return;
        }
        recording = false;
        recorderManager.stopRecording();
        // Restarts the preview session with the picture surface after recording.
        startPreview();
    }

    @Override
    public void discardRecord() {
        if (videoPath != null) {
            // The delete result is ignored; clearing the path makes a second discard do nothing.
            new File(videoPath).delete();
            videoPath = null;
        }
    }

    @Override
    public void pauseRecord() {
        if (recording && !paused) {
            paused = true;
            // Stopping the timer freezes recordSeconds, so the paused time is not counted.
            mainHandler.removeCallbacks(recordTimer);
            recorderManager.pauseRecording();
        }
    }

    @Override
    public void resumeRecord() {
        if (recording && paused) {
            paused = false;
            recorderManager.resumeRecording();
            // Delayed by a second so the value already shown is not reported twice on resume.
            mainHandler.postDelayed(recordTimer, 1000);
        }
    }

    @Override
    public void capture() {
        // A recording session carries no picture surface
        if (cameraDevice == null || previewSession == null || recording) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            if (sensorOrientation != null) {
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Rotates the JPEG by the sensor angle minus the display rotation. For a 90°
                // sensor: ROTATION_0 gives 90, ROTATION_90 gives 0, and ROTATION_270 gives (90 -
                // 270 + 360) % 360 = 180.
                builder.set(CaptureRequest.JPEG_ORIENTATION, (sensorOrientation - rotation * 90 + 360) % 360);
            }
            // The result arrives in the ImageReader, whose listener calls savePicture on the
            // background thread.
            previewSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /** Writes the picture the ImageReader received to the app's Pictures folder and reports it. */
    private void savePicture(ImageReader reader) {
        // Returns null when the reader holds no new image, and then nothing is saved.
        Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        // Closing the image right after copying frees one of the reader's 2 slots for the next
        // picture.
        image.close();
        File dir = activity.getExternalFilesDir("Pictures");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are named by the current time in milliseconds, in the app's external Pictures
        // directory.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the listener is not called.
            return;
        }
        if (resultListener != null) {
            // The listener gets the JPEG bytes and the file path on the main thread.
            mainHandler.post(() -> resultListener.onPhotoSaved(data, file.getAbsolutePath()));
        }
    }
}
