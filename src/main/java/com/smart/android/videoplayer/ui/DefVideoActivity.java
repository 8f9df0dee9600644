/*
 * Full-screen host for a single SuperVideoFragment. start packs the play settings into the Intent,
 * onCreate builds a bare container and places the fragment in it, and the back key is forwarded to
 * the fragment.
 */
package com.smart.android.videoplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 全屏播放一个视频
 */
public class DefVideoActivity extends AppCompatActivity {

    private SuperVideoFragment fragment;

    public static void start(Context context, SuperBuilder builder) {
        Intent intent = new Intent(context, DefVideoActivity.class);
        // The builder travels as a Serializable extra under the key read back in onCreate, so both
        // keys must stay equal.
        intent.putExtra("builder", builder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the code-built container an id that the fragment transaction can
        // target.
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        fragment = SuperVideoFragment.newInstance((SuperBuilder) getIntent().getSerializableExtra("builder"));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the fragment stops playback and finishes this
        // activity itself.
        fragment.handleBack();
    }
}
