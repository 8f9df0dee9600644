/*
 * Satisfies ZXing's result point callback; the constructor keeps nothing from its view argument
 * and reported points produce no effect.
 */
package com.galterel.android.qrcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback
    implements ResultPointCallback {

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {

  }

}
