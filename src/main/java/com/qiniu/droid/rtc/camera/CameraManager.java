/*
 * Owns a camera capturer and sits between it and its consumers: openCamera builds a capturer from
 * a Camera1Enumerator, picking a device by the facing set in QNRTCSetting, and registers this
 * object as its capture listener. Each captured frame goes to the optional FrameRenderer, and
 * frames not flagged for callback are also passed to the capturer's own observer. Start and stop
 * events reach a CaptureStateListener, and the mirror flag is reapplied whenever capture starts.
 * The other methods check for a null capturer and delegate torch, focus, exposure, zoom and
 * switching to it; setZoom needs getZooms to have run first.
 */
package com.qiniu.droid.rtc.camera;

import android.content.Context;

import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.renderer.video.FrameRenderer;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.Logging;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;

public class CameraManager implements VideoCapturer.CapturerObserver {

  private static final String TAG = "CameraManager";

  private Context context;
  /**
   * The capturer's own observer, fetched in openCamera and again lazily in onFrameCaptured; frames
   * are forwarded to it.
   */
  private VideoCapturer.CapturerObserver observer;
  private CameraVideoCapturer capturer;
  private CaptureStateListener stateListener;
  private FrameRenderer frameRenderer;
  /**
   * Cache filled by getZooms; setZoom maps a ratio back to its index in this list.
   */
  private List<Float> zoomValues;
  private boolean mirror = false;
  /**
   * Set only by createCapturer and 0 until openCamera runs, which makes doSwitchCamera refuse to
   * switch.
   */
  private int cameraCount;

  private QNRTCSetting settings;

  /**
   * videoCapturer must be null or a CameraVideoCapturer, otherwise the cast throws
   * ClassCastException; openCamera later replaces it.
   */
  public CameraManager(Context context, VideoCapturer videoCapturer, QNRTCSetting settings) {
    this.context = context;

    this.capturer = (CameraVideoCapturer) videoCapturer;
    this.settings = settings;
  }

  private boolean isCamera2Supported() {
    return Camera2Enumerator.isSupported(context);
  }

  public void setVideoRenderer(FrameRenderer renderer) {
    this.frameRenderer = renderer;
  }

  public boolean turnLightOn() {
    if (capturer == null) {
      Logging.e(TAG, "turnLightOn Error: video capture is null");
      return false;
    }
    return capturer.turnLight(true);
  }

  public boolean turnLightOff() {
    if (capturer == null) {
      Logging.e(TAG, "turnLightOff Error: video capture is null");
      return false;
    }
    return capturer.turnLight(false);
  }

  public int getMaxExposureCompensation() {
    if (capturer == null) {
      Logging.w(TAG, "getMaxExposureCompensation error: video capture is null");
      return 0;
    }
    return capturer.getMaxExposureCompensation();
  }

  public int getMinExposureCompensation() {
    if (capturer == null) {
      Logging.w(TAG, "getMinExposureCompensation error: video capture is null");
      return 0;
    }
    return capturer.getMinExposureCompensation();
  }

  public List<Float> getZooms() {
    if (capturer == null) {
      Logging.w(TAG, "getZooms error: video capture is null");
      return null;
    }

    List<Integer> zoomRatios = capturer.getZoomRatios();

    if (zoomRatios != null) {
      zoomValues = new ArrayList<>(zoomRatios.size());
      for (Integer zoom : zoomRatios) {
        // Ratios come in hundredths, so 100 becomes 1.0 and 250 becomes 2.5; the list keeps the
        // capturer's order, so index i matches zoom level i.
        zoomValues.add(zoom / 100.0f);
      }
    } else {
      zoomValues = null;
    }

    Logging.i(TAG, "get zoom values: " + zoomValues);
    return zoomValues;
  }

  @Override
  public void onCapturerStarted(boolean success) {
    // Reapplies the stored mirror flag so that a setMirror call made before capture started still
    // takes effect; this runs even when starting failed.
    setMirror(mirror);
    if (success && stateListener != null) {
      stateListener.onCaptureStarted();
    }
  }

  @Override
  public void onCapturerStopped() {
    if (stateListener != null) {
      stateListener.onCaptureStopped();
    }
  }

  @Override
  public void onFrameCaptured(VideoFrame frame) {
    if (frameRenderer != null) {
      frameRenderer.onFrame(frame);
    }

    // Frames flagged for callback reach only the renderer; the others also go on to the capturer's
    // observer, which is fetched here if openCamera did not set it.
    if (!frame.isForCallback()) {
      if (observer == null) {
        observer = capturer.getCapturerObserver();
      }
      observer.onFrameCaptured(frame);
    }
  }

  @Override
  public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp) {
  }

  @Override
  public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
  }

  public void setFrameRenderer(CaptureStateListener listener) {
    stateListener = listener;
  }

  public CameraVideoCapturer openCamera() {
    Logging.i(TAG, "Creating capture using camera2: " + isCamera2Supported());
    // Logs Camera2 support, yet enumerates through Camera1, and asks that enumerator to deliver
    // preview callbacks.
    Camera1Enumerator enumerator = new Camera1Enumerator(true);
    enumerator.setNeedPreviewCallback(true);
    capturer = createCapturer(enumerator);

    if (capturer == null) {
      Logging.e(TAG, "Failed to open camera");
      return null;
    }
    // Registering this object routes start, stop and frame events through the callbacks above.
    capturer.setCaptureListener(this);
    observer = capturer.getCapturerObserver();
    return capturer;
  }

  private void doSwitchCamera(final QNCameraSwitchResultCallback switchCallback) {
    if (capturer == null) {
      Logging.e(TAG, "Failed to switch camera. video capture is null");
      return;
    }
    // cameraCount comes from the last createCapturer call; with 0 or 1 device the request is
    // dropped and switchCallback is never called.
    if (cameraCount < 2) {
      Logging.e(TAG, "Failed to switch camera. The number of camera is less than 2");
      return;
    }
    Logging.i(TAG, "Switch camera");
    capturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
      @Override
      public void onCameraSwitchDone(boolean isFrontCamera) {
        if (switchCallback != null) {
          switchCallback.onCameraSwitchDone(isFrontCamera);
        }
      }

      @Override
      public void onCameraSwitchError(String errMsg) {
        if (switchCallback != null) {
          switchCallback.onCameraSwitchError(errMsg);
        }
      }
    });
  }

  public void switchCamera(final QNCameraSwitchResultCallback callback) {
    doSwitchCamera(callback);
  }

  public void manualFocus(float x, float y, int width, int height) {
    if (capturer == null) {
      Logging.e(TAG, "manualFocus Error: video capture is null");
      return;
    }

    capturer.manualFocus(x, y, width, height);
  }

  public void setExposureCompensation(int ev) {
    if (capturer == null) {
      Logging.w(TAG, "setExposureCompensation error: video capture is null");
      return;
    }

    capturer.setExposureCompensation(ev);
  }

  public void setZoom(float zoom) {
    if (capturer == null) {
      Logging.w(TAG, "setZoom error: video capture is null");
      return;
    }

    if (zoomValues != null) {
      // indexOf compares boxed Floats exactly, so the argument must equal a value from getZooms,
      // e.g. 2.5f finds the index of ratio 250 while 2.49f is rejected.
      int index = zoomValues.indexOf(zoom);

      if (index >= 0) {
        capturer.setZoom(index);
      } else {
        Logging.w(TAG, "setZoom failed, invalid value.");
      }
    } else {
      Logging.w(TAG, "setZoom failed, must call getZooms first.");
    }
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;

    if (capturer != null) {
      capturer.setMirror(mirror);
    }
  }

  private boolean isCandidateCamera(CameraEnumerator enumerator, String deviceName) {
    // With a single camera its facing is ignored, so that camera is used even if it faces the
    // other way.
    if (cameraCount == 1) {
      return true;
    }

    if (settings.getCameraID() == QNRTCSetting.CAMERA_FACING_ID.FRONT) {
      return enumerator.isFrontFacing(deviceName);
    } else {
      return !enumerator.isFrontFacing(deviceName);
    }
  }

  private CameraVideoCapturer createCapturer(CameraEnumerator enumerator) {
    final String[] deviceNames = enumerator.getDeviceNames();
    // Recorded before the search so that isCandidateCamera and doSwitchCamera see the device
    // count.
    cameraCount = deviceNames.length;

    if (cameraCount == 0) {
      Logging.e(TAG, "Error: no camera!");
      return null;
    }

    // 按设置的前置/后置方向选取摄像头
    Logging.d(TAG, "Looking for cameras.");
    // Returns the first matching device whose capturer could be created, or null if no device
    // matches or every creation returns null.
    for (String deviceName : deviceNames) {
      if (isCandidateCamera(enumerator, deviceName)) {
        Logging.i(TAG, "Creating camera capturer.");
        CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
        if (videoCapturer != null) {
          return videoCapturer;
        }
      }
    }
    return null;
  }
}
