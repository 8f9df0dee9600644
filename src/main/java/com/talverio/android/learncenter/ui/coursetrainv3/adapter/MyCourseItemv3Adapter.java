/*
 * Lists the user's own courses with the item_course row and opens CourseDetailv3Activity for a
 * chosen course. onBindViewHolder fills text and image, decides whether the learn button and the
 * result label show, and attaches two click handlers that capture the bound MyCourse and its
 * status. Both handlers go through startCourseDetail. The button opens the course whenever it is
 * visible, while a row tap opens it only for status 103 before the course end time.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity;
import com.talverio.android.user.storage.ServerData;

import java.util.List;

public class MyCourseItemv3Adapter extends RecyclerView.Adapter<MyCourseItemv3Adapter.TestViewHolder> {
    private Context context;
    private List<MyCourse> courses;

    public MyCourseItemv3Adapter(Context context, List<MyCourse> courses) {
        this.context = context;
        this.courses = courses;
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ivlogo)
        ImageView ivlogo;
        @BindView(R2.id.tvcoursestatus)
        TextView tvcoursestatus;
        @BindView(R2.id.tvtitle)
        TextView tvtitle;
        @BindView(R2.id.tvdate)
        TextView tvdate;
        @BindView(R2.id.tvstatus)
        TextView tvstatus;
        @BindView(R2.id.btnlearn)
        Button btnlearn;

        public TestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course, viewGroup, false);
        return new TestViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int i) {
        MyCourse item = courses.get(i);
        holder.tvtitle.setText(item.getName());
        // With no images the default drawable is set directly; otherwise the first image loads
        // with that drawable as placeholder.
        if (item.getImages() == null || item.getImages().isEmpty()) {
            holder.ivlogo.setImageResource(R.drawable.ic_course_default);
        } else {
            ImageLoader.loadWithPlaceholder(context, item.getImages().get(0), holder.ivlogo, R.drawable.ic_course_default);
        }
        holder.tvdate.setText(DateTime.formatDotDate(item.getStartTime()) + "-" + DateTime.formatDotDate(item.getEndTime()));
        // The status text here comes from the allot status, while the button and the label below
        // use getStatus as well.
        holder.tvcoursestatus.setText(item.allotStatusDesc());
        int status = item.getStatus();
        // The button shows only when the allot status is 101 and the status is 100 or 101. For
        // example, allot 101 with status 102 hides it, and so does allot 100 with status 100.
        if (item.getAllotStatus() == 101) {
            if (item.getStatus() == 100 || item.getStatus() == 101) {
                holder.btnlearn.setVisibility(View.VISIBLE);
            } else {
                holder.btnlearn.setVisibility(View.GONE);
            }
        } else {
            holder.btnlearn.setVisibility(View.GONE);
        }
        // Every branch sets visibility because holders are recycled. 103 shows the passed label in
        // course_passed colour and 104 the failed label in course_failed colour.
        if (status == 103) {
            holder.tvstatus.setVisibility(View.VISIBLE);
            holder.tvstatus.setText("已通过");
            holder.tvstatus.setTextColor(ContextCompat.getColor(context, R.color.course_passed));
        } else if (status == 104) {
            holder.tvstatus.setVisibility(View.VISIBLE);
            holder.tvstatus.setText("未通过");
            holder.tvstatus.setTextColor(ContextCompat.getColor(context, R.color.course_failed));

        } else {
            // INVISIBLE keeps the label's space, unlike the button's GONE, so row layout stays the
            // same across statuses.
            holder.tvstatus.setVisibility(View.INVISIBLE);

        }

        // The button text is set even when the button is hidden.
        holder.btnlearn.setText("开始学习");

        // These lambdas capture this bind's item and status, and rebinding a recycled holder
        // replaces both listeners with the new row's values.
        holder.btnlearn.setOnClickListener(v -> onLearnClick(item, v));
        holder.itemView.setOnClickListener(v -> onStatusClick(status, item, v));
    }

    private void onLearnClick(MyCourse course, View v) {
        startCourseDetail(context, course);
    }

    /**
     * Any status other than 103 makes a row tap do nothing.
     */
    private void onStatusClick(int status, MyCourse course, View v) {
        if (status == 103) {
            //已通过，判断课程是否有效
            if (ServerData.DEFAULT.getServerTime() <= course.getEndTime()) {
                startCourseDetail(context, course);
            }
        }
    }

    private static void startCourseDetail(Context context, MyCourse course) {
        Intent intent = new Intent(context, CourseDetailv3Activity.class);
        // The receiving activity must read these same extra keys to get the course person id and
        // the last lesson id.
        intent.putExtra("id", course.getCoursePersonId());
        intent.putExtra("longData", course.getLastEducationLessonId());
        context.startActivity(intent);
    }
}
