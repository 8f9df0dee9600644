// Stand-in for GSYVideoPlayer 7.1 (com.shuyu.gsyvideoplayer): told when the screen lock button is pressed.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
