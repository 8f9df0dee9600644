/*
 * Binds each RecordBean of the list it is given to a row showing the title, the formatted record
 * time and the content, and forwards long presses to one ItemLongClickListener. The list belongs
 * to the caller and is read directly, so the caller has to call a notify method after changing it.
 */
package com.talverio.android.teachcenter.ui.manage.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.ui.manage.common.ItemLongClickListener;

import java.util.List;

/**
 * Rows of garden (outdoor) activity records: title, time and text; a long press reports the row.
 */
public class GardenAdapter extends RecyclerView.Adapter<GardenAdapter.ViewHolder> {
    private final Context context;
    private final List<RecordBean> records;
    private ItemLongClickListener itemLongClickListener;

    public GardenAdapter(Context context, List<RecordBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_garden_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordBean record = records.get(position);
        holder.title.setText(record.getTitle());
        holder.time.setText(DateTime.formatDateHourMinute(record.getRecordTime()));
        holder.content.setText(record.getContent());
        // The position is read at press time through getAdapterPosition and not taken from the
        // bind argument, which can be stale after items move.
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) itemLongClickListener.onItemLongClick(holder.getAdapterPosition());
            // Returns true only when a listener is set. Without one the long press is not consumed
            // and passes on to other handling.
            return itemLongClickListener != null;
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so binding only sets text.
         */
        final TextView title, time, content;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
