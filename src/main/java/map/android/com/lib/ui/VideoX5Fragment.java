/*
 * Plays the FFile passed through newInstance. The file travels in the fragment arguments under one
 * key, and onViewCreated reads it back. It attaches platform media controls to the VideoView and
 * starts playback of the file's URL or path.
 */
package map.android.com.lib.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import map.android.com.lib.R;

/**
 * Plays the video or audio of its FFile (url or local path) with the platform player controls.
 */
public class VideoX5Fragment extends Fragment {

    public static VideoX5Fragment newInstance(BaseFileActivity.FFile file) {
        Bundle args = new Bundle();
        // The key must match the one read in onViewCreated; arguments are kept when the fragment
        // is recreated, so the file is found again then.
        args.putSerializable("file_video_ffile", file);
        VideoX5Fragment fragment = new VideoX5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_x5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseFileActivity.FFile file = (BaseFileActivity.FFile) requireArguments().getSerializable("file_video_ffile");
        VideoView videoView = view.findViewById(R.id.vv_file);
        videoView.setMediaController(new MediaController(view.getContext()));
        // With no file or URL, the controls are attached but nothing is loaded or started.
        if (file != null && file.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(file.getUrl()));
            videoView.start();
        }
    }
}
