/*
 * Shows exam papers in a RecyclerView, one row per Paper, and opens a screen when a row is tapped.
 * onCreateViewHolder inflates each row and saves the parent's Context, which onBindViewHolder and
 * openPaper later use to load images and start activities. onBindViewHolder fills the image, name,
 * "more" label and a status label from the paper's exam status code. Every view is set or reset on
 * each bind because RecyclerView reuses holders.
 */
package com.talverio.android.learncenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.talverio.android.learncenter.ui.test.TestListActivity;

import java.util.List;

/**
 * 学习中心-考试列表适配器
 */
public class LearnTestListAdapter extends RecyclerView.Adapter<LearnTestListAdapter.TestHoder> {

    /**
     * Null until the first onCreateViewHolder, so openPaper and image loading only work once a row
     * has been created.
     */
    private Context context;
    /**
     * Stored as passed in; getItemCount and onBindViewHolder read this same list, so it must not
     * be null.
     */
    private List<Paper> papers;


    public LearnTestListAdapter(List<Paper> questions) {
        this.papers = questions;
    }


    /**
     * Only an id of exactly 0 opens the full test list; any other id, negative ones included,
     * opens the info screen for that id. For example, id 57 starts TestInfoActivity with a
     * TestParam(57, 101) under the extra key "obj".
     */
    private void openPaper(Paper paper) {
        if (paper.getId() == 0L) {
            Intent intent = new Intent(context, TestListActivity.class);
            context.startActivity(intent);
            return;
        }


        Intent intent = new Intent(context, TestInfoActivity.class);
        TestInfoActivity.TestParam testParam = new TestInfoActivity.TestParam(paper.getId(), 101);
        intent.putExtra("obj", testParam);
        context.startActivity(intent);

    }

    private void onItemClick(Paper paper, View v) {
        openPaper(paper);
    }


    @NonNull
    @Override
    public TestHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here because the adapter constructor receives no Context.
        context = parent.getContext();
        return new TestHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.D, parent, false));
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TestHoder hoder, int position) {
        Paper paper = papers.get(position);
        // Only real papers (positive id) get an image and name; other entries show just the "more"
        // label, with the image and name cleared.
        if (paper.getId() > 0) {
            hoder.more.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(context, Utility.getDefaultImageUrl(paper.getImage()), hoder.mImageView, R.drawable.u);
            hoder.mName.setText(paper.getName());
        } else {
            hoder.more.setVisibility(View.VISIBLE);
            hoder.mImageView.setImageDrawable(null);
            hoder.mName.setText("");
        }


        // Clears the background left by a recycled row: case 100 sets none, so without this reset
        // a row reused after "开始考试" would keep drawable k.
        hoder.mStatus.setBackground(null);

        // Status codes 100 to 103 each set the label text; any other value sets no text.
        switch (paper.getExamStatusType()) {
            case 100:
                // The start time is shown as a date line and a time line under the "即将开始" heading.
                String date = DateTime.formatDashedDate(paper.getStartTime());
                String time = DateTime.formatTime(paper.getStartTime());
                hoder.mStatus.setText("即将开始\n" + date + "\n" + time);
                break;
            case 101:
                hoder.mStatus.setText("开始考试");
                hoder.mStatus.setBackgroundResource(R.drawable.k);
                break;
            case 102:
                hoder.mStatus.setBackgroundResource(R.drawable.k);
                hoder.mStatus.setText("已结束");
                break;
            case 103:
                hoder.mStatus.setBackgroundResource(R.drawable.k);
                hoder.mStatus.setText("已取消");
                break;
        }

        // The listener is replaced on every bind, so a reused holder opens the paper now shown
        // rather than an earlier one.
        hoder.itemView.setOnClickListener(v -> onItemClick(paper, v));
    }


    class TestHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.K)
        ImageView mImageView;
        @BindView(R.id.E1)
        TextView mName;
        @BindView(R.id.G1)
        TextView mStatus;

        /**
         * Holds the same view as the inherited itemView, because the constructor assigns it from
         * the same argument.
         */
        View itemView;

        @BindView(R.id.l1)
        TextView more;

        public TestHoder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // Must run after super so the holder exists before the generated binding fills the
            // four annotated fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
