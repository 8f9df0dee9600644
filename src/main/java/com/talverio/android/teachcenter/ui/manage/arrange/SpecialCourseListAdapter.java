/*
 * Renders special-course rows from a list owned by the caller, in one of two modes chosen per row
 * by its edit flag. In edit mode a tap toggles the row's isSelect flag and the check mark shows.
 * Otherwise the check mark is hidden and a tap opens the detail screen with a SpecialBean copied
 * from the row. getSelectedFeatureIds reads the same flags back, so selection state lives in the
 * DTOs rather than in the adapter.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseInfoDTO;
import com.talverio.android.teachcenter.ui.manage.special.SpecialDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色课列表适配器
 */
public class SpecialCourseListAdapter extends RecyclerView.Adapter<SpecialCourseListAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference. The owning fragment adds and clears rows and then notifies this adapter.
     */
    private List<SpecialCourseInfoDTO> dtoList;
    /**
     * Id of the record being shown, copied into every SpecialBean opened from this list as
     * featurePrepareId.
     */
    private Long prepareId;

    public SpecialCourseListAdapter(Context context, List<SpecialCourseInfoDTO> dtoList, Integer week, Long prepareId) {
        this.context = context;
        this.dtoList = dtoList;
        this.prepareId = prepareId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.w3_item_special_course_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Copies the row's fields one by one into a new SpecialBean and adds prepareId, which the row
     * does not carry, then launches SpecialDetailActivity with it.
     */
    private void openDetail(SpecialCourseInfoDTO infoDTO, View view) {
        SpecialBean bean = new SpecialBean();
        bean.featurePrepareId = prepareId;
        bean.featureId = infoDTO.featureId;
        bean.centerType = infoDTO.centerType;
        bean.name = infoDTO.name;
        bean.field = infoDTO.field;
        bean.aims = infoDTO.aims;
        bean.prepare = infoDTO.prepare;
        bean.extension = infoDTO.extension;
        bean.point = infoDTO.point;
        bean.reflection = infoDTO.reflection;
        bean.organizes = infoDTO.organizes;
        bean.staffs = infoDTO.staffs;
        bean.week = infoDTO.week;
        //打开详情页
        SpecialDetailActivity.launch(context, true, false, 11011, bean);
    }

    /**
     * Flips the flag on the DTO itself, so the choice survives view recycling.
     * notifyDataSetChanged then rebinds every row, which redraws the check mark.
     */
    private void toggleSelected(SpecialCourseInfoDTO infoDTO, View view) {
        infoDTO.isSelect = !infoDTO.isSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dtoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SpecialCourseInfoDTO infoDTO = dtoList.get(position);

        // The click listener is reassigned on every bind because holders are recycled between rows
        // of different modes; skipping it would keep the previous row's action.
        if (infoDTO.edit) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> toggleSelected(infoDTO, v));
        } else {
            holder.ivCheck.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> openDetail(infoDTO, v));
        }

        // The check image is set in both branches for the same reason: a recycled holder would
        // otherwise show another row's state.
        if (infoDTO.isSelect) {
            holder.ivCheck.setBackgroundResource(R.drawable.o1_circle_checked);
        } else {
            holder.ivCheck.setBackgroundResource(R.drawable.p1_circle_unchecked);
        }

        holder.tvName.setText(infoDTO.name);
        // createTime is shown through DateTime.formatDateTime, and tvType is hidden on every row
        // of this list.
        holder.tvTime.setText(DateTime.formatDateTime(infoDTO.createTime));
        holder.tvType.setVisibility(View.GONE);
    }

    /**
     * Walks the rows in list order and collects the featureId of each selected one. For example,
     * A(selected, 5), B(unselected, 6) and C(selected, 8) give [5, 8], and no selected rows give
     * an empty list.
     */
    public ArrayList<Long> getSelectedFeatureIds() {
        ArrayList<Long> ids = new ArrayList<>();

        for (int i = 0; i < dtoList.size(); i++) {
            if (dtoList.get(i).isSelect) {
                ids.add(dtoList.get(i).featureId);
            }
        }

        return ids;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are ready by the time
     * onBindViewHolder runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
