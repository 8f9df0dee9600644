/*
 * Builds its whole view in code: a black frame holds a VideoView with a system MediaController,
 * with a full-size cover image layered on top. The settings come from the Serializable argument
 * that newInstance stores. play hides the cover and starts the video, either from a tap or right
 * away when auto-play is set. onPause pauses the video, and handleBack stops it and closes the
 * host activity.
 */
package com.smart.android.videoplayer.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.smart.android.videoplayer.SuperVideoManager;

/**
 * 播放一个视频：先显示封面，点击（或自动播放时直接）开始播放
 */
public class SuperVideoFragment extends Fragment {

    private VideoView videoView;
    private ImageView coverView;

    public static SuperVideoFragment newInstance(SuperBuilder builder) {
        Bundle args = new Bundle();
        // Kept in the argument Bundle instead of a field, so the settings are still there when the
        // platform recreates the fragment.
        args.putSerializable("builder", builder);
        SuperVideoFragment fragment = new SuperVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        SuperBuilder builder = (SuperBuilder) requireArguments().getSerializable("builder");
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(inflater.getContext());
        // The video is centred and its height wraps to the content, so the black background fills
        // the rest of the screen.
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(inflater.getContext()));
        videoView.setVideoPath(builder.getUrl());
        coverView = new ImageView(inflater.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added after the video, so it draws on top and takes the first tap.
        root.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With no loader set, the cover stays blank but still covers the video until it is tapped.
        if (SuperVideoManager.getImageLoader() != null) {
            SuperVideoManager.getImageLoader().loadImage(requireActivity(), builder.getImageUrl(), coverView);
        }
        coverView.setOnClickListener(v -> play());
        // Auto-play starts before the view is attached; VideoView keeps the start request until
        // the media is prepared.
        if (builder.isAutoPlay()) {
            play();
        }
        return root;
    }

    private void play() {
        // Hiding the cover also removes its click listener from the touch path, so later taps
        // reach the video and its controller.
        coverView.setVisibility(View.GONE);
        videoView.start();
    }

    /**
     * 返回键：停止播放并关闭所在页面
     */
    public void handleBack() {
        // Stops playback before finishing, so the stream is released even if the fragment outlives
        // the finish call briefly.
        videoView.stopPlayback();
        requireActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses. Nothing restarts playback when the fragment resumes, so the user restarts
        // it from the controller.
        videoView.pause();
    }
}
