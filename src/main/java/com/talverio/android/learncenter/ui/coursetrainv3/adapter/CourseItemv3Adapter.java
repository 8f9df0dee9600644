/*
 * Lists available courses in a RecyclerView, one item_course row per CoursePerson, and reports
 * taps on a row's button to an optional listener as a position. onBindViewHolder fills the title,
 * cover image, date range and status text. It shows the button only for statuses 100 and 101 and
 * stores the row position in the button's tag. The click handler reads that tag back and passes it
 * to onSelect. The list is kept by reference, so changes to it show only after the adapter is
 * notified.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.CoursePerson;

import java.util.List;

public class CourseItemv3Adapter extends RecyclerView.Adapter<CourseItemv3Adapter.TestViewHolder> {
    private Context context;
    private List<CoursePerson> persons;

    public CourseItemv3Adapter(Context context, List<CoursePerson> persons) {
        this.context = context;
        this.persons = persons;
    }

    /**
     * Receives the adapter position of the row whose button was tapped.
     */
    public interface OnSelectListener {
        void onSelect(int pos);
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

    /**
     * May stay null, in which case button taps are ignored.
     */
    public OnSelectListener onSelectListener;

    private void onItemClick(View v) {
        if (onSelectListener != null) {
            // The tag is the boxed position from the most recent bind of this row, so the value
            // reported is the row's position at that bind.
            onSelectListener.onSelect((Integer) v.getTag());
        }
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the root layout params from
        // item_course, so its XML width and height are applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course, viewGroup, false);
        return new TestViewHolder(v);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return persons.size();
    }

    @Override
    public void onBindViewHolder(TestViewHolder viewHolder, int position) {
        CoursePerson person = persons.get(position);
        viewHolder.tvtitle.setText(person.getName());
        // A null or empty image list falls back to the default drawable; otherwise only the first
        // image is loaded, with the same drawable as placeholder.
        if (person.getImages() == null || person.getImages().isEmpty()) {
            viewHolder.ivlogo.setImageResource(R.drawable.ic_course_default);
        } else {
            ImageLoader.loadWithPlaceholder(context, person.getImages().get(0), viewHolder.ivlogo, R.drawable.ic_course_default);

        }
        // Each end of the range is formatted separately and joined with a hyphen, e.g. start and
        // end dates shown as "start-end".
        viewHolder.tvdate.setText(DateTime.formatDotDate(person.getStartTime()) + "-" + DateTime.formatDotDate(person.getEndTime()));
        viewHolder.tvcoursestatus.setText(person.statusDesc());
        viewHolder.btnlearn.setText("立即报名");
        // Both branches set visibility because holders are reused: a row that last showed the
        // button must hide it again. GONE removes the button's space as well.
        if (person.getStatus() == 100 || person.getStatus() == 101) {
            viewHolder.btnlearn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnlearn.setVisibility(View.GONE);
        }
        // The position is stored on the view rather than captured, and onItemClick reads it back
        // from the tag.
        viewHolder.btnlearn.setTag(position);
        // Each bind replaces the previous click listener, so a recycled button never reports an
        // old row.
        viewHolder.btnlearn.setOnClickListener(v -> onItemClick(v));


    }
}
