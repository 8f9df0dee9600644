/*
 * RecyclerView adapter for the course list. It shows each course's name and time, and a tap on a
 * row opens that course's sign-in detail screen. It keeps the list passed to its constructor, not
 * a copy of it, so the owner edits that list in place and then calls notifyDataSetChanged.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.vo.CourseSignVO;

import java.util.List;

/**
 * 课程列表
 */

public class CourseSignAdapter extends RecyclerView.Adapter<CourseSignAdapter.ViewHolder> {
    private Context context;
    private List<CourseSignVO> items;

    public CourseSignAdapter(Context context, List<CourseSignVO> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The tap listener captures this item, so a recycled holder gets a fresh listener for
        // whichever course it is rebound to.
        CourseSignVO item = items.get(position);

        viewHolder.tvCourseName.setText(item.courseName);
        viewHolder.tvTime.setText(item.time);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course id and name, which the detail screen uses to fetch the course
                // and to set its title.
                CourseSignDetailActivity.launch(context,item.id, item.courseName);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.itemCourseSign,viewgroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tvCourseName)
        TextView tvCourseName;
        @BindView(R2.id.tvTime)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view.
            ButterKnife.bind(this, itemView);
        }

    }
}
