/*
 * Shows recordings in a RecyclerView, one row per CommonFileBean, with a title, date and duration.
 * Each row also has a player area, and at most one row at a time has it expanded, as tracked by
 * playingPosition. Clicks on the title, row, menu and play button are passed by position to an
 * optional OnmClickListener. Only the row click also changes adapter state. When only progress has
 * changed, the caller can notify with a payload, and then only the time labels and the SeekBar are
 * redrawn.
 */
package com.smart.android.audiorec.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.bean.CommonFileBean;
import com.smart.android.audiorec.utils.AudioDateUtil;

import java.util.ArrayList;
import java.util.List;

public class LoaclAudioAdapter extends RecyclerView.Adapter<LoaclAudioAdapter.LocalHolder> {
    /**
     * This is the caller's own list, assigned by reference, so the caller's changes show on the
     * next bind. Row clicks write playing and progress fields back into these beans.
     */
    private ArrayList<CommonFileBean> beans;
    /**
     * Index of the row whose player area is shown. The value -1 matches no adapter position, so
     * every row starts collapsed.
     */
    private int playingPosition = -1;

    public OnmClickListener listener;

    public LoaclAudioAdapter(ArrayList<CommonFileBean> data) {
        this.beans = data;
    }

    @Override
    public LocalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.j, parent, false));
    }

    @Override
    public void onBindViewHolder(LocalHolder holder, int position) {
        CommonFileBean data = beans.get(position);
        // If the name is null or empty, the fallback title is 新录音 followed by the bean's number.
        if (!TextUtils.isEmpty(data.getName())) {
            holder.titleView.setText(data.getName());
        } else {
            holder.titleView.setText("新录音" + data.getNum());
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.dateView.setText(AudioDateUtil.formatDisplayTime(data.getCreateTime()));
        // Integer division by 1000 drops the sub-second part, so 65999 becomes 65 before it is
        // formatted.
        holder.durationView.setText(AudioDateUtil.formatDuration(data.getDuration() / 1000));

        holder.playRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already expanded does nothing, so its playback state is
                // not reset.
                if (playingPosition == position) {
                    return;
                }
                // Every bean is cleared before the new row expands, so no other row keeps a
                // playing icon or stale progress. notifyDataSetChanged then rebinds all rows,
                // which collapses the old row.
                for (CommonFileBean bean : beans) {
                    bean.setPlaying(false);
                    bean.setCurrentDuration(0);
                }
                playingPosition = position;
                notifyDataSetChanged();
                // The listener is called only after the reset, so it sees every bean stopped with
                // progress zero.
                if (listener != null) {
                    listener.onRowClick(position);
                }
            }
        });

        // A row's player area is visible only when its position equals playingPosition.
        holder.container.setVisibility(playingPosition == position ? View.VISIBLE : View.GONE);
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(position);
                }
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick(position);
                }
            }
        });
        // The icon is icons[1] while playing and icons[0] otherwise, so any array passed to
        // AudioRecordManager.setIcons needs at least two entries.
        holder.playButton.setImageResource(data.isPlaying() ? AudioRecordManager.icons[1] : AudioRecordManager.icons[0]);
        // 更新已播放时间
        holder.currentTimeView.setText(AudioDateUtil.formatDuration(data.getCurrentDuration() / 1000));
        // 更新剩余时间
        holder.remainingTimeView.setText("-" + AudioDateUtil.formatDuration((data.getDuration() - data.getCurrentDuration()) / 1000));
        // 更新SeekBar的滑块颜色
        holder.seekBar.getThumb().setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.SRC_ATOP);

        // Returning true consumes every touch, so the SeekBar only displays progress and cannot be
        // dragged.
        holder.seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return true; // 消费触摸事件，用户无法拖动进度
            }
        });
        // The max is set before the progress because the progress is clamped to the current max.
        // Both use the raw duration values cast to int.
        holder.seekBar.setMax((int) data.getDuration());
        holder.seekBar.setProgress((int) data.getCurrentDuration());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(LocalHolder holder, int position, List<Object> payloads) {
        // With an empty payload list this falls through to the full bind above.
        if (payloads.isEmpty()) {
            // 如果没有负载，就执行默认的全量更新
            onBindViewHolder(holder, position);
        } else {
            // 如果有负载 (来自 notifyItemChanged 带参数)，则只更新进度相关的 UI
            CommonFileBean data = beans.get(position);

            // Only the time labels and the SeekBar change here, while the play icon and expansion
            // stay as last bound. For example, a duration of 65000 and a current position of 5000
            // show formatDuration(5) and "-" + formatDuration(60).
            holder.currentTimeView.setText(AudioDateUtil.formatDuration(data.getCurrentDuration() / 1000));
            holder.remainingTimeView.setText("-" + AudioDateUtil.formatDuration((data.getDuration() - data.getCurrentDuration()) / 1000));
            holder.seekBar.setProgress((int) data.getCurrentDuration());
        }
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class LocalHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        RelativeLayout playRow;
        TextView titleView;
        TextView dateView;
        TextView durationView;
        ImageView playButton;
        SeekBar seekBar;
        TextView currentTimeView;
        TextView remainingTimeView;
        ImageView menuButton;

        public LocalHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.m);
            playRow = itemView.findViewById(R.id.o);
            titleView = itemView.findViewById(R.id.C);
            dateView = itemView.findViewById(R.id.z);
            durationView = itemView.findViewById(R.id.A);

            playButton = itemView.findViewById(R.id.h);
            seekBar = itemView.findViewById(R.id.s);
            currentTimeView = itemView.findViewById(R.id.D);
            remainingTimeView = itemView.findViewById(R.id.x);
            menuButton = itemView.findViewById(R.id.j);
        }


    }

    public void setItemActionListener(OnmClickListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the index, so the caller must notify the adapter before the expanded row
     * changes on screen.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Each callback receives the position that was captured when the row was last bound.
     */
    public interface OnmClickListener {
        void onPlayClick(int pos);

        void onMenuClick(int pos);

        void onItemClick(int pos);

        void onRowClick(int pos);
    }
}
