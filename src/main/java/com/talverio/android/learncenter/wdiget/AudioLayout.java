/*
 * Builds a compound audio control by inflating a fixed layout into a LinearLayout. Its play
 * button, seek bar and two text views are exposed through getters, so outside code drives progress
 * and duration. The class itself only owns a play/pause flag. Each click on the play view flips
 * the flag and reports the new value to the registered listener, while setPlaying lets a caller
 * resync the flag without firing the listener.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talverio.android.learncenter.R;

public class AudioLayout extends LinearLayout implements View.OnClickListener {


    ImageView play;
    SeekBar seekBar;
    TextView progress;
    TextView totalDuration;

    private boolean playing;
    private OnPlayerClickListener playerClickListener;

    public AudioLayout(Context context) {
        this(context, null);
    }

    public AudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.g0, this);
        initViews(context);
    }


    private void initViews(Context context) {
        totalDuration = findViewById(R.id.M1);
        play = findViewById(R.id.C);
        seekBar = findViewById(R.id.K0);
        progress = findViewById(R.id.q1);
        play.setOnClickListener(this);
    }


    public ImageView getPlay() {
        return play;
    }

    public TextView getProgress() {
        return progress;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getTotalDuration() {
        return totalDuration;
    }

    @Override
    public void onClick(View v) {
        // The flag flips even when no listener is set, so a listener added later sees state
        // counted from every earlier click.
        playing = !playing;
        if (playerClickListener != null) {
            playerClickListener.onPlayerClick(v, playing);
        }
    }


    public void setOnPlayerClickListener(OnPlayerClickListener playerClickListener) {
        this.playerClickListener = playerClickListener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(View view, boolean isPlaying);
    }
}
