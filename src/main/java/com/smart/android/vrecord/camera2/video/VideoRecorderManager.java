/*
 * Records MP4 video from a Camera2 device by feeding one capture session to both the preview
 * TextureView and a MediaRecorder. Callers set the output path, video size, sensor orientation and
 * display rotation before calling startRecording, which prepares the recorder, opens a
 * record-template session on both surfaces and starts the recorder once the session is configured.
 * stopRecording ends and releases the recorder. When a maximum duration is configured, the
 * recorder's info callback stops recording itself and reports the path to the result listener.
 */
package com.smart.android.vrecord.camera2.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import com.smart.android.vrecord.VideoRecordPicker;
import com.smart.android.vrecord.camera2.OpenCameraInterface;
import com.smart.android.vrecord.camera2.listener.OnCameraResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorderManager {
    private MediaRecorder mediaRecorder;
    private Activity activity;
    /**
     * Kept in a field so the session callback, which runs later on the background handler, can
     * pass the same request to updatePreview.
     */
    private CaptureRequest.Builder captureRequestBuilder;
    /**
     * prepareRecorder switches on this boxed value, so it must be set before recording; a null
     * value throws NullPointerException on unboxing.
     */
    private Integer sensorOrientation;
    private int displayRotation;
    private Size videoSize;
    private String outputPath;
    // Orientation hints by display rotation, for sensors mounted at 90 and at 270 degrees
    private static final SparseIntArray hintMapFor90 = new SparseIntArray();
    private static final SparseIntArray hintMapFor270 = new SparseIntArray();
    private OnCameraResultListener resultListener;

    static {

        // Example: a 90-degree sensor with the display at ROTATION_90 gets hint 0.
        // SparseIntArray.get returns 0 for any key that was not appended.
        hintMapFor90.append(Surface.ROTATION_0, 90);
        hintMapFor90.append(Surface.ROTATION_90, 0);
        hintMapFor90.append(Surface.ROTATION_180, 270);
        hintMapFor90.append(Surface.ROTATION_270, 180);
        hintMapFor90.append(90, 180);

        hintMapFor270.append(Surface.ROTATION_0, 270);
        hintMapFor270.append(Surface.ROTATION_90, 180);
        hintMapFor270.append(Surface.ROTATION_180, 90);
        hintMapFor270.append(Surface.ROTATION_270, 0);
    }

    /**
     * MediaRecorder calls this for every info event. Only the max-duration event stops recording
     * and reports outputPath; other codes are just logged.
     */
    private void onRecorderInfo(MediaRecorder mr, int what, int extra) {
        Log.e("sss", "" + what);

        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.e("sss", "完成录制");
            stopRecording();
            if (resultListener != null) {
                resultListener.onVideoSaved(outputPath);
            }
        }
    }

    public VideoRecorderManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The setter order follows the MediaRecorder state machine: sources before output format,
     * format before file, size and encoders, and prepare last. Reordering makes the calls throw
     * IllegalStateException.
     */
    private void prepareRecorder(OpenCameraInterface openCameraInterface) throws IOException {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());

        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // The duration is in milliseconds. Values of 1000 or less leave recording unlimited with
        // no info listener; 15000 stops it after 15 s.
        if (VideoRecordPicker.getInstance().getMaxDuration() > 1000) {
            mediaRecorder.setMaxDuration((int) VideoRecordPicker.getInstance().getMaxDuration());
            mediaRecorder.setOnInfoListener((mediaRecorder, what, extra) -> onRecorderInfo(mediaRecorder, what, extra));
        }


        Log.e("rotation", sensorOrientation + "," + displayRotation);
        // Only 90 and 270 sensor mounts get an orientation hint; any other value leaves the hint
        // unset.
        switch (sensorOrientation) {
            case 90:
                mediaRecorder.setOrientationHint(hintMapFor90.get(displayRotation));
                break;
            case 270:
                mediaRecorder.setOrientationHint(hintMapFor270.get(displayRotation));
                break;
        }

        // If prepare fails, the recorder is released and cleared so later calls see null, and the
        // exception is rethrown to startRecording.
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            throw e;
        }
    }

    /**
     * MediaRecorder.pause exists from API 24 (N); below that, this method and resumeRecording do
     * nothing.
     */
    public void pauseRecording() {
        if (mediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder.pause();
            }
        }
    }

    public void resumeRecording() {
        if (mediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder.resume();
            }
        }
    }


    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    public void setResultListener(OnCameraResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setSensorOrientation(Integer sensorOrientation) {
        this.sensorOrientation = sensorOrientation;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setVideoSize(Size videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Camera access or prepare failures are only printed, so no recording starts and the listener
     * is not told.
     */
    public void startRecording(OpenCameraInterface openCameraInterface, TextureView textureView) {
        try {
            openCameraInterface.closePreviewSession();
            prepareRecorder(openCameraInterface);
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(openCameraInterface.getPreviewSize().getWidth(), openCameraInterface.getPreviewSize().getHeight());

            captureRequestBuilder = openCameraInterface.getCameraDevice().createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(surfaceTexture);
            surfaces.add(previewSurface);
            captureRequestBuilder.addTarget(previewSurface);

            // getSurface is valid only after prepare, which is why prepareRecorder runs first.
            // Each surface is both a session output and a request target so that it receives
            // frames.
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            captureRequestBuilder.addTarget(recorderSurface);

            openCameraInterface.getCameraDevice().createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    openCameraInterface.updatePreview(captureRequestBuilder, cameraCaptureSession);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The recorder may be stopped and cleared before this posted task
                            // runs.
                            if (mediaRecorder != null) {
                                mediaRecorder.start();
                            }
                        }
                    });
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {

                }
            }, openCameraInterface.getBackgroundHandler());
        } catch (CameraAccessException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call more than once; after the first call mediaRecorder is null. stop() throws if no
     * data was recorded, and the recorder is then released and dropped.
     */
    public void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop finalises the file. Clearing the field afterwards lets the next prepareRecorder
            // build a fresh recorder.
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
