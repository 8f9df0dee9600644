/*
 * Plays one video file with standard media controls and closes itself when playback completes.
 * Callers open it through launch, which passes the file path in the "video_path" extra, and
 * onCreate reads that extra back.
 */
package com.smart.android.vrecord.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smart.android.vrecord.R;

public class VideoPlayActivity extends CBaseActivity {

    private VideoView videoView;

    private void playVideo(String videoPath) {
        // A null or empty path plays nothing, and the screen stays open until the user leaves it.
        if (TextUtils.isEmpty(videoPath)) return;
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(this::onPlaybackCompleted);
        videoView.start();
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        finish();
    }

    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_path", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = findViewById(R.id.j);
        String videoPath = getIntent().getStringExtra("video_path");
        playVideo(videoPath);
    }
}
