/*
 * Lists course rows for one category and, when clickable, opens an editor screen for a tapped row.
 * The list is held by reference, so the owner adds or removes items and then notifies;
 * getItemCount and binding always read its current contents. The category decides which row views
 * show. On each click, whether the course has an id picks which arguments are passed to the
 * realia, sport or special-course screen. The realia chooser gets the picker's room and
 * ArrangeActivity's selected day.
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

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.special.SpecialDetailActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseSportActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ManageCourseAdapter extends RecyclerView.Adapter<ManageCourseAdapter.ViewHolder>{

    private Context context;
    //课程类型：10011 蒙氏探索，10012 运动课程，10013 特色课程
    private int type;
    private ArrayList<ManageCourseVO> courses;
    /**
     * When false, rows hide the next arrow and taps do nothing.
     */
    private boolean clickable;
    public ManageCourseAdapter(Context context,int type,boolean clickable,ArrayList<ManageCourseVO> courses){
        this.context=context;
        this.type = type;
        this.courses = courses;
        this.clickable = clickable;
    }


    /**
     * Dispatches by type, then by courseId. For 10011 and 10012, a null courseId starts the
     * chooser with an empty list, code 11001 and no id; otherwise it passes the course's own list,
     * code 11002 and its id.
     */
    private void onItemClick(ManageCourseVO course,View itemView) {
        if(!clickable)
            return;
        if(type== 10011){
            if(course.courseId == null){
                ChooseRealiaActivity.start(context,SelectIdPicker.instance.getSelectedRoomId(),new ArrayList<>(),course.studentId,11001,null, ArrangeActivity.selectedDay);
            }else{
                ChooseRealiaActivity.start(context,SelectIdPicker.instance.getSelectedRoomId(),course.realiaThreeModels,course.studentId,11002,course.courseId, ArrangeActivity.selectedDay);
            }
        }else if(type == 10012){
            if(course.courseId == null){
                ChooseSportActivity.start(context,course.week,new ArrayList<>(),11001,null);
            }else{
                ChooseSportActivity.start(context,course.week,course.sports,11002,course.courseId);
            }
        }else if(type == 10013){
            // For 10013, 0 counts like null, so a row with courseId 0 gets a new SpecialBean
            // carrying only the week and code 11001.
            if(course.courseId == null || course.courseId == 0){
                SpecialBean newBean = new SpecialBean();
                newBean.week = course.week;
                SpecialDetailActivity.launch(context,true,false,11001,newBean);
            }else{
                SpecialBean editBean = course.specialBean;
                // When specialBean is null, it is passed on as null and no id or week is copied
                // into it.
                if(editBean != null){
                    editBean.featurePrepareId = course.courseId;
                    editBean.week = course.week;
                }
                SpecialDetailActivity.launch(context,true,false,11011,editBean);
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.N2,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /** The course list is shared with the caller; shows its current contents. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ManageCourseVO course = courses.get(position);
        // A sex value of 100 or 101 picks drawable P; any other value picks Q.
        holder.ivAvatar.setImageResource(course.sex == 100 || course.sex == 101 ? R.drawable.P : R.drawable.Q);
        // Holders are recycled, so each known type sets the avatar's visibility explicitly instead
        // of relying on the inflated default.
        if(type == 10011){
            holder.ivAvatar.setVisibility(View.VISIBLE);
        }else if(type == 10012){
            holder.ivAvatar.setVisibility(View.GONE);
        }else if(type == 10013){
            holder.ivAvatar.setVisibility(View.GONE);
        }
        holder.tvName.setText(course.name);
        if(clickable){
            holder.ivNext.setVisibility(View.VISIBLE);
        }else{
            holder.ivNext.setVisibility(View.GONE);

        }

        // For 10013 the first tag becomes a text label and the tag flow stays hidden; other types
        // show all tags in the flow. Both checks call tags.isEmpty(), so tags must be non-null for
        // every course.
        if(type == 10013 && !course.tags.isEmpty()){
            holder.tvSpecialName.setVisibility(View.VISIBLE);
            holder.tvSpecialName.setText(course.tags.get(0));
        }else{
            holder.tvSpecialName.setVisibility(View.GONE);
        }

        if(!course.tags.isEmpty() && type != 10013){
            holder.tglType.setVisibility(View.VISIBLE);
            holder.tglType.setAdapter(new TypeTagAdapter(course.tags , R.drawable.D0));
        }else{
            holder.tglType.setVisibility(View.GONE);
        }

        // The lambda captures this row's course, so a recycled holder gets a new listener on each
        // bind that points at its current item.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(course,v);
        });
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.m1)
        ImageView ivAvatar;

        @BindView(R2.id.S5)
        TextView tvName;

        @BindView(R2.id.A4)
        TagFlowLayout tglType;

        @BindView(R2.id.C1)
        ImageView ivNext;

        @BindView(R2.id.I6)
        TextView tvSpecialName;
        /**
         * Binds the fields through ButterKnife at construction, so every holder is ready before
         * onBindViewHolder runs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
