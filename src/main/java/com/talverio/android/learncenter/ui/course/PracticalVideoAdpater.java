/*
 * Shows a RecyclerView list of video materials, with one CoverPlayer per row, from the list given
 * to the constructor. onBindViewHolder sets up the row's player for lazy loading with a cover
 * image and position, then records the player in videoPlayers, which getVideoPlayers exposes.
 * context is captured in onCreateViewHolder and later used for full-screen playback.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.learncenter.wdiget.CoverPlayer;

import java.util.ArrayList;
import java.util.List;

public class PracticalVideoAdpater extends RecyclerView.Adapter<PracticalVideoAdpater.VideoViewHolder> {
    private Context context;
    private List<VideoMaterial> materials;
    /**
     * Appended to in onBindViewHolder; getVideoPlayers hands out this same list object.
     */
    private List<GSYBaseVideoPlayer> videoPlayers = new ArrayList<>();
    public PracticalVideoAdpater(List<VideoMaterial> materials) {
        this.materials = materials;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practical_video, parent, false));
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    public List<GSYBaseVideoPlayer> getVideoPlayers() {
        return videoPlayers;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        CoverPlayer player = holder.mStandardGSYVideoPlayer;
        VideoMaterial material = materials.get(position);
        videoPlayers.add(player);
        player.loadCover(material.getPicUrl(), R.drawable.default_video_cover);
        // setUpLazy is given the url without any title. The play tag is the same for every row, so
        // only the position set below tells the rows' players apart.
        player.setUpLazy(material.getUrl(), false, null, null, "");
        player.getTitleTextView().setVisibility(View.GONE);
        player.setShowFullAnimation(false);
        player.setPlayTag("-+-");
        player.setAutoFullWithSize(true);
        player.setPlayPosition(position);
        player.getBackButton().setVisibility(View.GONE);
        // The listener is replaced on every bind, so the full-screen button acts on this row's
        // current player using the context from onCreateViewHolder.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, true, true);
            }
        });
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.video_player)
        CoverPlayer mStandardGSYVideoPlayer;

        /**
         * ButterKnife.bind fills mStandardGSYVideoPlayer before onBindViewHolder reads it.
         */
        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
