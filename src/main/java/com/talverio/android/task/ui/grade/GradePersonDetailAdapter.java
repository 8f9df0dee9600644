/*
 * Read-only counterpart of GradeChildAdapter, used in the self-evaluation drawer. Type 0 beans
 * render as titles; all other beans render as rows with a name, a coloured score and a remark area
 * shown only when remarkStatus is set. The list is read by reference, so the activity fills it and
 * then calls notifyDataSetChanged.
 */
package com.talverio.android.task.ui.grade;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.task.R;
import com.talverio.android.task.net.retrofit.bean.GradeChildBean;

import java.util.List;

public class GradePersonDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * This is the activity's personDetailList; it is never copied here.
     */
    private List<GradeChildBean> beans;

    public GradePersonDetailAdapter(Context context, List<GradeChildBean> beans){
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 maps to view type 0, and every other type maps to 1, matching
        // onCreateViewHolder.
        if (beans.get(position).type==0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GradeChildBean bean = beans.get(position);
        if (holder instanceof TitleViewHolder){
            ((TitleViewHolder)holder).titleView.setText(bean.name);
        }else if (holder instanceof ContentViewHolder){
            final ContentViewHolder contentHolder = (ContentViewHolder)holder;
            contentHolder.nameView.setText(bean.name);
            // The text is a two-character label followed by the grade.
            String scoreText = "评分"+bean.grade;
            SpannableString styledText = new SpannableString(scoreText);
            // The span starts at index 2, just after the label, so only the grade is coloured; for
            // a grade of 85, the characters "85" get the colour.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#EA5871")), 2, scoreText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentHolder.scoreView.setText(styledText);

            // The remark text is set in both branches, so a recycled holder never keeps another
            // row's remark; only visibility depends on remarkStatus.
            if (bean.remarkStatus){
                contentHolder.remarkLayout.setVisibility(View.VISIBLE);
                contentHolder.remarkView.setText(bean.remark);
            }else{
                contentHolder.remarkLayout.setVisibility(View.GONE);
                contentHolder.remarkView.setText(bean.remark);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Title rows use the same layout resource as GradeChildAdapter's title rows; content rows
        // use a separate read-only layout.
        if (viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.u, parent, false);
            return new TitleViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.t, parent, false);
            return new ContentViewHolder(view);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.z0);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView scoreView;
        public LinearLayout remarkLayout;
        public TextView remarkView;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.t0);
            TextView contentView = (TextView)itemView.findViewById(R.id.j0);
            scoreView = (TextView)itemView.findViewById(R.id.p0);
            remarkLayout = (LinearLayout)itemView.findViewById(R.id.E);
            remarkView = (TextView)itemView.findViewById(R.id.n0);
        }
    }
}
