// Stand-in for Qiniu RTC 2.x (com.qiniu.droid.rtc): receives captured audio frames.
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNAudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer srcBuffer, int lengthBytes, long timestampMs);
}
