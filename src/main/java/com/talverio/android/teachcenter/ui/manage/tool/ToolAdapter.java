/*
 * Shows teaching aids as rows with a cover image, a name and a badge that tells headquarters
 * entries from center entries, reading straight from the list passed in. A tap opens
 * ToolEditActivity with code 11002, the tool's name and the tool itself. A long press passes the
 * bind-time position to an optional listener.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.ToolInfoDTO;
import com.talverio.android.teachcenter.ui.manage.common.ItemLongClickListener;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {

    private Context context;
    private List<ToolInfoDTO> tools;
    private ItemLongClickListener itemLongClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_center_type)
        TextView tvCenterType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ToolAdapter(Context context, List<ToolInfoDTO> list) {
        this.context = context;
        this.tools = list;
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tool, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ToolInfoDTO tool = tools.get(position);
        // Only the first image URL is loaded, at Quality30 with a placeholder; an empty image list
        // shows the placeholder directly, and a null list fails here.
        if (!tool.image.isEmpty()) {
            ImageLoader.loadWithQualityAndPlaceholder(context, tool.image.get(0), Quality.Quality30, holder.ivCover, R.drawable.tool_placeholder);
        } else {
            holder.ivCover.setImageResource(R.drawable.tool_placeholder);
        }
        holder.tvName.setText(tool.name);
        // Only 101 counts as headquarters; every other value, 100 included, gets the center badge.
        if (tool.centerType == 101) {
            holder.tvCenterType.setText("总部教具");
            holder.tvCenterType.setBackgroundResource(R.drawable.tool_headquarters_bg);
        } else {
            holder.tvCenterType.setText("中心教具");
            holder.tvCenterType.setBackgroundResource(R.drawable.tool_center_bg);
        }
        holder.itemView.setOnClickListener(view -> openDetail(tool, view));
        // The captured position is what the listener receives, matching the index into the shared
        // list at bind time.
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, view));
    }

    private void openDetail(ToolInfoDTO tool, View view) {
        ToolEditActivity.start(context, 11002, tool.name, tool);
    }

    private boolean onItemLongClick(int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(position);
        }
        // Returning true consumes the long press even with no listener, so the tap listener does
        // not also fire.
        return true;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
