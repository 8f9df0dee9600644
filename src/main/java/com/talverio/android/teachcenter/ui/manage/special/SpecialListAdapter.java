/*
 * Shows special templates as rows with name, creation date and a type badge, reading straight from
 * the list passed in, so the owner's changes appear after it calls a notify method. A tap copies
 * the row's template into a SpecialBean and opens SpecialDetailActivity. In prepare mode the bean
 * also carries the week and preparation id, and a different launch code is used. Outside prepare
 * mode a long press hands the row position to an optional listener.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.bean.dto.SpecialTemplateDTO;
import com.talverio.android.teachcenter.ui.manage.common.ItemLongClickListener;

import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<SpecialListAdapter.ViewHolder> {

    private Context context;
    private List<SpecialTemplateDTO> templates;
    /**
     * Prepare mode decides three things: whether a tap adds week and featurePrepareId to the bean,
     * which launch code is sent, and whether a long-press listener is attached.
     */
    private boolean prepare;
    private Long featurePrepareId;
    private Integer week;
    private ItemLongClickListener itemLongClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_type)
        TextView tvType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only passed on to SpecialDetailActivity.launch; the adapter does not read it otherwise.
     */
    private boolean isPrepareTem;

    public SpecialListAdapter(Context context, List<SpecialTemplateDTO> list, boolean prepare, Integer week, Long featurePrepareId, boolean isPrepareTem) {
        this.context = context;
        this.templates = list;
        this.prepare = prepare;
        this.week = week;
        this.featurePrepareId = featurePrepareId;
        this.isPrepareTem = isPrepareTem;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so a null list given to the constructor fails here.
        return templates.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SpecialTemplateDTO dto = templates.get(position);
        holder.tvName.setText(dto.name);
        holder.tvTime.setText(DateTime.formatDate(dto.createTime));
        // Code 100 picks the center badge and 101 the headquarters badge; for any other value this
        // method sets no badge text or background.
        if (dto.centerType == 100) {
            holder.tvType.setText("中心模板");
            holder.tvType.setBackgroundResource(R.drawable.center_a0);
        } else if (dto.centerType == 101) {
            holder.tvType.setText("总部模板");
            holder.tvType.setBackgroundResource(R.drawable.headquarters_a0);
        }
        holder.itemView.setOnClickListener(view -> openDetail(dto, view));
        // The position captured at bind time is what the listener receives; in prepare mode no
        // long-press listener is attached here.
        if (!prepare) {
            holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, view));
        }
    }

    private void openDetail(SpecialTemplateDTO temData, View view) {
        SpecialBean bean = new SpecialBean();
        bean.featureTemplateId = temData.featureTemplateId;
        bean.centerType = temData.centerType;
        bean.name = temData.name;
        bean.field = temData.field;
        bean.aims = temData.aims;
        bean.prepare = temData.prepare;
        bean.extension = temData.extension;
        bean.point = temData.point;
        bean.reflection = temData.reflection;
        bean.organizes = temData.organizes;
        bean.staffs = temData.staffs;
        // Outside prepare mode the bean keeps its own defaults for week and featurePrepareId.
        if (prepare) {
            bean.featurePrepareId = featurePrepareId;
            bean.week = week;
        }
        // Launch code 11001 is sent in prepare mode and 11002 otherwise; the bean and both flags
        // are passed the same way on both paths.
        if (prepare) {
            SpecialDetailActivity.launch(context, prepare, isPrepareTem, 11001, bean);
        } else {
            SpecialDetailActivity.launch(context, prepare, isPrepareTem, 11002, bean);
        }
    }

    private boolean onItemLongClick(int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(position);
        }
        // Returning true marks the long press as handled even with no listener set, so the tap
        // listener does not also fire for it.
        return true;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
