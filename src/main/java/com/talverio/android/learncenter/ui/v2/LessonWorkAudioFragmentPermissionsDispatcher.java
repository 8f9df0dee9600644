/*
 * Checks and requests the record-audio permission for LessonWorkAudioFragment and routes the
 * outcome to its callbacks. requestRecordAudioPermission reports an existing grant at once, hands
 * over a rationale request, or asks the system with request code 0. The fragment must forward
 * onRequestPermissionsResult here so the answer maps to granted, denied or never-ask-again.
 */
package com.talverio.android.learncenter.ui.v2;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LessonWorkAudioFragmentPermissionsDispatcher {
  private static final String[] RECORD_AUDIO_PERMISSIONS = new String[] {"android.permission.RECORD_AUDIO"};

  private static final class LessonWorkAudioFragmentShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale request does not keep a destroyed fragment alive; proceed
     * and cancel do nothing once it has been collected.
     */
    private final WeakReference<LessonWorkAudioFragment> fragmentRef;

    private LessonWorkAudioFragmentShowPermissionPermissionRequest(LessonWorkAudioFragment fragment) {
      this.fragmentRef = new WeakReference<LessonWorkAudioFragment>(fragment);
    }

    @Override
    public void proceed() {
      LessonWorkAudioFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      fragment.requestPermissions(RECORD_AUDIO_PERMISSIONS, 0);
    }

    @Override
    public void cancel() {
      LessonWorkAudioFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      fragment.onRecordPermissionDenied();
    }
  }

  static void requestRecordAudioPermission(LessonWorkAudioFragment target) {
    // Already granted: the fragment is told directly and no prompt appears.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), RECORD_AUDIO_PERMISSIONS)) {
      target.onRecordPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
          target.onShowRecordRationale(new LessonWorkAudioFragmentShowPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(
            RECORD_AUDIO_PERMISSIONS,
            0);
      }
    }
  }

  static void onRequestPermissionsResult(LessonWorkAudioFragment target, int requestCode,
      int[] grantResults) {
    // Results with any other request code are ignored here.
    if (requestCode == 0) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onRecordPermissionGranted();
      } else {
        // A refusal with no rationale to show means the user asked not to be prompted again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
            target.onRecordPermissionNeverAskAgain();
        } else {
            target.onRecordPermissionDenied();
        }
      }
    }
  }
}
