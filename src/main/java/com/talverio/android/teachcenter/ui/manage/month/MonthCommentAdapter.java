/*
 * Shows month comment rows in a RecyclerView, with the row layout and click action chosen by a
 * type fixed at construction. Type 1 rows show the recorder and time and open the saved
 * evaluation's detail on click. Rows of any other type show an arrow and open the edit screen for
 * that student. Long presses are passed by position to an optional listener.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.ui.manage.common.ItemLongClickListener;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentOrMonthRecordDetailActivity;

import java.util.List;

public class MonthCommentAdapter extends RecyclerView.Adapter<MonthCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in; it must be non-null because getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<MonthCommentDTO.MonthCommentBean> beans;
    private int type;
    private ItemLongClickListener longClickListener;

    public MonthCommentAdapter(Context context, List<MonthCommentDTO.MonthCommentBean> beans,int type) {
        this.context = context;
        this.beans = beans;
        this.type=type;
    }

    /**
     * 点击事件
     */
    private void onItemClick(final MonthCommentDTO.MonthCommentBean bean, View v) {
        if(type==1){
            ObserveOrParentOrMonthRecordDetailActivity.start(context,10001,bean.monthEvaluationId);
        }else{
            // The edit screen takes a StudentBean, so only the row's id, name, avatar and sex are
            // carried over.
            StudentBean student=new StudentBean();
            student.studentId=bean.studentId;
            student.name=bean.name;
            student.avatar=bean.avatar;
            student.sex=bean.sex;
            MonthCommentEditActivity.start(context,11001,student,null);
        }
    }

    /**
     * 长按事件
     */
    private boolean onItemLongClick(int position, View v) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(position);
        }
        // Returning true consumes the press even when no listener is set, so a long press never
        // also triggers the click.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MonthCommentDTO.MonthCommentBean bean=beans.get(position);
        // Sex codes 100 and 101 select drawable P; any other value, including unexpected ones,
        // selects Q.
        holder.ivAvatar.setImageResource(bean.sex==101||bean.sex==100?R.drawable.P:R.drawable.Q);
        holder.tvName.setText(bean.name);
        holder.tvTeacher.setText("记录人："+bean.teacherName);
        holder.tvTime.setText(DateTime.formatDateTime(bean.createTime));
        // Both branches set all three views, so a recycled holder never keeps the visibility from
        // its previous bind.
        if(type==1){
            holder.tvTeacher.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.ivNext.setVisibility(View.GONE);
        }else{
            holder.tvTeacher.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.ivNext.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(bean,v));
        // The position is captured at bind time, so the listener gets the index the row had when
        // it was last bound.
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(position,v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.O2,viewGroup,false);
        return new ViewHolder(view);
    }



    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.m1)
        ImageView ivAvatar;
        @BindView(R.id.X6)
        TextView tvTeacher;
        @BindView(R.id.S5)
        TextView tvName;
        @BindView(R.id.d7)
        TextView tvTime;
        @BindView(R.id.C1)
        ImageView ivNext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
