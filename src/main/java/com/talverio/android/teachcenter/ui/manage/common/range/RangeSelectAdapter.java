/*
 * Shows each center as a row with a selection icon. A row tap flips isSelect directly on the
 * CenterBean objects shared with RangeSelectActivity and reports +1 or -1 through
 * SelectSizeListener. The adapter keeps no selection state of its own, so buildSelectedData and
 * isAllSelected read it back from those beans, and a full refresh after each tap redraws every
 * icon.
 */
package com.talverio.android.teachcenter.ui.manage.common.range;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.CenterBean;

import java.util.ArrayList;
import java.util.List;

public class RangeSelectAdapter extends RecyclerView.Adapter<RangeSelectAdapter.ViewHolder> {

    private Context context;
    private List<CenterBean> centers;

    public RangeSelectAdapter(Context context, List<CenterBean> centers) {
        this.context = context;
        this.centers = centers;
    }


    public void setSelectSizeListener(SelectSizeListener selectSizeListener) {
        this.selectSizeListener = selectSizeListener;
    }

    /**
     * Optional. Without it, taps still toggle rows but no count change is reported.
     */
    private SelectSizeListener  selectSizeListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, final  int position) {
        final CenterBean center = centers.get(position);
        if (center.isSelect) {
            holder.image.setBackgroundResource(R.drawable.o);
        } else {
            holder.image.setBackgroundResource(R.drawable.p);
        }

        holder.nameText.setText(center.name);
        // A fresh listener is set on every bind and captures that row's bean, so a recycled view
        // always toggles the center it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                center.isSelect = !center.isSelect;

                // Report +1 / -1 so the host can keep its selected count
                if (center.isSelect) {
                    if (selectSizeListener != null) {
                        selectSizeListener.onSizeChanged(1);
                    }
                } else {
                    if (selectSizeListener != null) {
                        selectSizeListener.onSizeChanged(-1);

                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.U2, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return centers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.G1);
            nameText = (TextView) itemView.findViewById(R.id.S5);
        }
    }

    /**
     * Walks the centers in list order and returns null when none is selected. When every center is
     * selected, the type is 101 with a fixed label. Otherwise names are joined with "、": for
     * example, A and B build "A、B、", which is trimmed to "A、B".
     */
    public RangeSelectActivity.DataBean buildSelectedData() {
        RangeSelectActivity.DataBean data = new RangeSelectActivity.DataBean();
       List<Long> selectedIds = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < centers.size(); i++) {
            if (centers.get(i).isSelect) {
                selectedIds.add(centers.get(i).organizeId);
                stringBuffer.append(centers.get(i).name);
                stringBuffer.append("、");
            }
        }
        if (selectedIds.isEmpty()) {
            return null;
        }
        String name = stringBuffer.toString();
        // An empty center list has already returned null above, so type 101 needs at least one
        // center.
        if (selectedIds.size() == centers.size()) {
            data.centerType = 101;
            data.str = "所有中心";
        } else {
            data.centerType = 100;
            // Drop the trailing separator
            data.str = name.substring(0, name.length() - 1);
        }
        data.ids = selectedIds;

        return data;
    }

    /**
     * Returns true for an empty list, because no row fails the check.
     */
    public  boolean isAllSelected() {
        for (int i = 0; i < centers.size(); i++) {
            if (!centers.get(i).isSelect) {
                return false;
            }
        }
        return  true;
    }

    public interface SelectSizeListener {
        void onSizeChanged(int selectSize);
    }

}
