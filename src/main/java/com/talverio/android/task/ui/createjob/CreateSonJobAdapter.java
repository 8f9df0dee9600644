/*
 * Shows and edits a list of child tasks that the caller owns. The adapter changes that list in
 * place: deleting removes an entry, and typing writes the trimmed title into the task at that
 * position. Choosing a person or an end date is handed to OnSelectListener with the item index,
 * and the caller updates the task itself. After a delete, notifyDataSetChanged rebinds every row,
 * so labels and the positions captured at bind time are refreshed.
 */
package com.talverio.android.task.ui.createjob;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.utils.DateTime;
import com.talverio.android.task.R;
import com.talverio.android.task.R2;
import com.talverio.android.task.bean.TaskJob;

import java.util.ArrayList;

public class CreateSonJobAdapter extends RecyclerView.Adapter<CreateSonJobAdapter.sonjobHolder> {
    /**
     * The caller's list, not a copy; removals and name changes here show up in the caller's data.
     */
    private ArrayList<TaskJob> jobs;

    public CreateSonJobAdapter(ArrayList<TaskJob> jobs) {
        this.jobs = jobs;
    }

    /**
     * May stay null; every click checks it first.
     */
    public OnSelectListener selectListener;

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public void onBindViewHolder(final sonjobHolder holder, final int position) {
        final TaskJob job = jobs.get(position);
        // Numbering starts at 1, so position 0 shows "子任务1".
        holder.tvjobindex.setText("子任务" + (position + 1));
        holder.tvperson.setText(job.getExecutorNames());
        // An end time of 0 or less counts as not set and shows blank.
        if (job.getEndTime() > 0) {
            holder.tvenddate.setText(DateTime.formatDate(job.getEndTime()));
        } else {
            holder.tvenddate.setText("");
        }
        // The position is stored in the tag and read back on click, so the delete acts on the
        // index from the latest bind.
        holder.tvjobdel.setTag(position);
        holder.tvjobdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                jobs.remove(index);
                notifyDataSetChanged();
            }
        });

        //先做清除操作
        if (holder.edttitle.getTag() != null && holder.edttitle.getTag() instanceof TextWatcher) {
            // A recycled holder still carries the previous row's watcher. If it were left
            // attached, the setText below would write this row's name into another task.
            holder.edttitle.removeTextChangedListener((TextWatcher) holder.edttitle.getTag());
        }
        // The text is set before the new watcher is added, so filling the field does not trigger a
        // write back to the task.
        holder.edttitle.setText(job.getName());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    // Both branches store the trimmed text, so clearing the field sets the name to
                    // "".
                    jobs.get(position).setName(temp);
                } else {
                    jobs.get(position).setName(temp);
                }
            }
        };
        holder.edttitle.addTextChangedListener(watcher);
        // The tag holds the watcher so that the next bind of this holder can find it and remove
        // it.
        holder.edttitle.setTag(watcher);
        //选择人员
        holder.llperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The index passed is the position captured at bind time.
                    selectListener.onPersonClick(position);
                }
            }
        });
        //选择时间
        holder.ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onDateClick(position);
                }
            }
        });

    }

    @Override
    public sonjobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new sonjobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.G, parent, false));
    }

    class sonjobHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.K0)
        TextView tvjobindex;
        @BindView(R2.id.J0)
        TextView tvjobdel;
        @BindView(R2.id.p)
        EditText edttitle;
        @BindView(R2.id.N)
        RelativeLayout llperson;
        @BindView(R2.id.M0)
        TextView tvperson;
        @BindView(R2.id.D)
        RelativeLayout ll_date;
        @BindView(R2.id.H0)
        TextView tvenddate;


        public sonjobHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated
            // CreateSonJobAdapter$sonjobHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the screen that picks people and dates for the child task at the given index.
     */
    public interface OnSelectListener {
        void onPersonClick(int index);

        void onDateClick(int index);
    }
}
