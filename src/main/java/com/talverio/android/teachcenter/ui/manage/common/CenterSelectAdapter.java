/*
 * Binds each center's name to a row and routes taps by the type given by CenterSelectActivity. The
 * centers list is the activity's own list instance, so rows appear once the activity adds to it
 * and calls notifyDataSetChanged.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.CenterBean;

import java.util.List;

/**
 * @Description: 中心选择 适配器
 */
public class CenterSelectAdapter extends RecyclerView.Adapter<CenterSelectAdapter.ViewHolder> {

    private Context context;
    private List<CenterBean> centers;

    private int type;

    public CenterSelectAdapter(Context context, List<CenterBean> centers, int type) {
        this.context = context;
        this.centers = centers;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_center_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CenterBean centerBean = centers.get(position);
        holder.nameText.setText(centerBean.name);
        // The click listener captures the bean for this position, so a rebound holder always
        // reports the bean it currently shows.
        holder.itemView.setOnClickListener(v -> onItemClick(centerBean, v));
    }

    /**
     * Type 10021 returns the tapped center to the caller as the "data" extra with RESULT_OK and
     * finishes the hosting activity, which requires context to be an Activity. Any other type
     * passes the type and the center's organizeId on to ClassStudentSelectActivity.
     */
    private void onItemClick(CenterBean centerBean, View v) {
        if (type == 10021) {
            Intent intent = new Intent();
            intent.putExtra("data", centerBean);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        } else {
            ClassStudentSelectActivity.start(context, type, centerBean.organizeId);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.center_name);
        }
    }
}
