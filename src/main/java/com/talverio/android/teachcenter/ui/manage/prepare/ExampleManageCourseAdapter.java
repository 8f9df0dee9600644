/*
 * Shows course rows in a RecyclerView, reading each row from a list the caller owns and keeps
 * changing, so the caller must call a notify method after each change. Each bind loads the avatar
 * from its URL or builds a default one, and sets avatar visibility from the mode given at
 * construction. It then fills the name, hides the trailing arrow, and shows tags only when there
 * are any. Row views come from item_example_manage_course and are bound by Butter Knife.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.DefaultAvatar;
import com.smart.android.image.ImageLoader;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.ui.manage.arrange.TypeTagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ExampleManageCourseAdapter extends RecyclerView.Adapter<ExampleManageCourseAdapter.ViewHolder> {
    private Context context;
    private int mode;
    /**
     * This is the same list instance the caller passed in; getItemCount reads its current size.
     */
    private ArrayList<ManageCourseVO> courses;
    public  ExampleManageCourseAdapter (Context context, int mode,ArrayList<ManageCourseVO> courseViewModels){
        this.context=context;
        this.mode=mode;
        this.courses=courseViewModels;
    }
    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        ManageCourseVO courseViewModel=courses.get(position);
        // With no avatar URL, a generated drawable is set as the background. The image loaded for
        // a recycled row is cleared first so it does not cover that background.
        if(!TextUtils.isEmpty(courseViewModel.avatar)){
            ImageLoader.load(context,courseViewModel.avatar,holder.ivAvatar);
        }else{
            holder.ivAvatar.setImageDrawable(null);
            // The name is read through courses.get(position) again, which is the same element as
            // courseViewModel.
            Drawable drawable= DefaultAvatar.create(courseViewModel.studentId,courses.get(position).name,-1,-1);
            holder.ivAvatar.setBackground(drawable);
        }

        // Only these three mode values change visibility; any other mode leaves the visibility a
        // recycled row already had.
        if(mode== 10011){
            holder.ivAvatar.setVisibility(View.VISIBLE);
        }else  if(mode== 10012){
            holder.ivAvatar.setVisibility(View.GONE);
        }else  if(mode== 10013){
            holder.ivAvatar.setVisibility(View.GONE);
        }
        holder.tvName.setText(courseViewModel.name);

        // The arrow is hidden for every row, whatever the mode.
        holder.ivNext.setVisibility(View.GONE);

        // tags must be non-null. An empty list hides the tag layout; otherwise a new
        // TypeTagAdapter is set on every bind.
        if (courseViewModel.tags.isEmpty()){
            holder.tglType.setVisibility(View.GONE);
        }else  {
            holder.tglType.setVisibility(View.VISIBLE);
            holder.tglType.setAdapter(new TypeTagAdapter(courseViewModel.tags,R.drawable.bg_type_tag));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_example_manage_course,parent,false);
        return new  ViewHolder(itemView);
    }
    public class   ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tgl_type)
        TagFlowLayout tglType;
        @BindView(R.id.iv_next)
        ImageView ivNext;
        public ViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
