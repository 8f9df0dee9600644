/*
 * Shows a list of TaskJob rows, each inside a SwipeListLayout that can slide open to reveal a pin
 * button. bindData fills each row's name, logo, deadline text and status, choosing texts and
 * colors by statusMode, job status and server time. The swipe listener and the row tap share the
 * set swipeLayouts. Opening one row closes those recorded there, and a tap while a row is open
 * only closes it instead of reaching clickListener. Pinning reorders jobs, refreshes the list and
 * reports the change through OnMClickListener.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.SwipeListLayout;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.ServerData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class JobAdapter extends MyNiuBAdapter<TaskJob> {

    /**
     * Layouts recorded as open: handleSwipeStatus adds and removes them, and row taps read the set
     * to decide whether a tap only closes a row.
     */
    private Set<SwipeListLayout> swipeLayouts = new HashSet<>();

    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout layout;

        public MyOnSlipStatusListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            handleSwipeStatus(layout, status);
        }

        @Override
        public void onSwipeEnd() {

        }
    }

    /**
     * On Open, every recorded layout is told to close with animation and is dropped, then the new
     * one is recorded, so the set holds just the latest opened row. Any other status drops the
     * layout if present.
     */
    private void handleSwipeStatus(SwipeListLayout layout, SwipeListLayout.Status status) {
        if (status == SwipeListLayout.Status.Open) {
            if (swipeLayouts.size() > 0) {
                //有打开的layout, 先关闭
                Iterator<SwipeListLayout> it = swipeLayouts.iterator();
                while (it.hasNext()) {
                    SwipeListLayout swipe = it.next();
                    swipe.setStatus(SwipeListLayout.Status.Close, true);
                    swipeLayouts.remove(swipe);
                }
            }
            swipeLayouts.add(layout);
        } else {
            if (swipeLayouts.contains(layout)) {
                swipeLayouts.remove(layout);
            }
        }
    }

    /**
     * Returns the field itself, so callers that change the set change what the adapter sees.
     */
    public Set<SwipeListLayout> getSwipeLayouts() {
        return swipeLayouts;
    }

    /**
     * When true, rows show the job's status text and status color. When false, status text is not
     * set here, and overdue jobs get an overdue deadline text instead.
     */
    private boolean statusMode = false;
    /**
     * The same list reference passed to the base adapter; the pin button reorders it in place.
     */
    private List<TaskJob> jobs;
    /**
     * Passed to every row's SwipeListLayout in bindData.
     */
    private boolean canSmooth;

    public JobAdapter(Context ctx, List<TaskJob> list, boolean statusMode, boolean canSmooth) {
        super(ctx, list);
        this.statusMode = statusMode;
        this.jobs = list;
        this.canSmooth = canSmooth;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.j;
    }

    /**
     * Wraps each row view in a JobHolder, whose fields are the ones
     * JobAdapter$JobHolder_ViewBinding assigns.
     */
    @Override
    public MyViewHolder createViewHolder(View view) {
        return new JobHolder(view);
    }

    // 状态颜色, 按 status % 100 取值
    static final int[] colorIds = new int[]{
            R.color.i, R.color.i, R.color.h, R.color.h, R.color.g, R.color.j, R.color.g
    };

    /**
     * bindData sets every view state for the given job and replaces all listeners each time it
     * runs.
     */
    class JobHolder extends MyViewHolder<TaskJob> {

        @BindView(R.id.q0)
        TextView mJobName;

        @BindView(R.id.v)
        ImageView mImageIcon;

        @BindView(R.id.s0)
        TextView mJobTime;

        @BindView(R.id.r0)
        TextView mJobStatus;

        @BindView(R.id.U)
        RelativeLayout mRelativeLayout;

        @BindView(R.id.y)
        ImageView iv_job_urgent;

        @BindView(R.id.e0)
        SwipeListLayout sll_main;

        @BindView(R.id.A0)
        TextView tv_top;

        JobHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(final int position, final TaskJob job) {
            mRelativeLayout.setBackgroundResource(job.isTop() ? R.drawable.b : R.drawable.c);
            mJobName.setText(job.getName());
            ImageLoader.load(getContext(), job.getLogo(), mImageIcon);
            //time
            long endTime = job.getEndTime();
            // Server time, not device time, is compared with the deadline to decide whether it
            // counts as today.
            ServerData data = GlobalInfo.getInstance().getServerData();
            DateTime dt = new DateTime(endTime);
            // Both formats are computed up front: same-day deadlines show only HH:mm after a today
            // prefix, e.g. 18:30, while others show the full yyyy/MM/dd HH:mm form.
            String mHm = dt.format2("HH:mm");
            String mTs = dt.format2("yyyy/MM/dd HH:mm");

            if (statusMode) {
                // A non-positive endTime means no deadline, so the time text is cleared.
                if (endTime > 0) {
                    mJobTime.setTextColor(ContextCompat.getColor(getContext(), R.color.f));
                    if (DateTime.isSameDay(endTime, data.getServerTime())) {
                        mJobTime.setText(String.format("今天 %s 截止", mHm));
                    } else {
                        mJobTime.setText(String.format("%s 截止", mTs));
                    }
                } else {
                    mJobTime.setText("");
                }
                mJobStatus.setText(job.getUIStatus());
                // status % 100 picks the color and must fall in 0 to 6; e.g. status 105 gives
                // index 5 and status 102 gives index 2.
                mJobStatus.setTextColor(ContextCompat.getColor(getContext(), JobAdapter.colorIds[job.getStatus() % 100]));
            } else {
                if (endTime > 0) {
                    // Status 105 switches the deadline line to a fixed color and an overdue text
                    // in place of the deadline text.
                    if (job.getStatus() == 105) { //已逾期
                        mJobTime.setTextColor(Color.parseColor("#FFF23340"));
                        if (DateTime.isSameDay(endTime, data.getServerTime())) {
                            mJobTime.setText(String.format("今天 %s 已逾期", mHm));
                        } else {
                            mJobTime.setText(String.format("%s 已逾期", mTs));
                        }
                    } else {
                        mJobTime.setTextColor(ContextCompat.getColor(getContext(), R.color.f));
                        if (DateTime.isSameDay(endTime, data.getServerTime())) {
                            mJobTime.setText(String.format("今天 %s 截止", mHm));
                        } else {
                            mJobTime.setText(String.format("%s 截止", mTs));
                        }
                    }
                } else {
                    mJobTime.setText("");
                }
            }
            // 职位条目点击事项
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap closes only the first recorded layout that is open, and the item
                    // click is forwarded only when none was open.
                    boolean run = false;
                    Iterator<SwipeListLayout> it = swipeLayouts.iterator();
                    while (it.hasNext()) {
                        SwipeListLayout swipe = it.next();
                        if (swipe.getStatus() == SwipeListLayout.Status.Open) {
                            swipe.setStatus(SwipeListLayout.Status.Close, true);
                            run = true;
                            break;
                        }
                    }
                    if (!run && clickListener != null) {
                        // position is the value captured when this row was bound.
                        clickListener.onItemClick(position, job);
                    }
                }
            });
            // A zero picture resource hides the urgent icon; any other value is shown as the image
            // resource.
            if (job.getPriorityUiPic() == 0) {
                iv_job_urgent.setVisibility(View.GONE);
            } else {
                iv_job_urgent.setVisibility(View.VISIBLE);
                iv_job_urgent.setImageResource(job.getPriorityUiPic());
            }

            // The button's label, text color and background flip between unpin and pin according
            // to the job's current state.
            if (job.isTop()) {
                tv_top.setText("取消置顶");
                tv_top.setTextColor(getContext().getResources().getColor(R.color.f));
                tv_top.setBackground(getContext().getResources().getDrawable(R.drawable.i));
            } else {
                tv_top.setText("置顶");
                tv_top.setTextColor(getContext().getResources().getColor(R.color.l));
                tv_top.setBackground(getContext().getResources().getDrawable(R.drawable.h));
            }
            sll_main.setCanSmooth(canSmooth);
            // A new listener is attached on each bind so this row's swipe events report its own
            // layout to handleSwipeStatus.
            sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
            sll_main.setTop(job.isTop());
            // The job is stored on the button, and the click handler reads it back from the view.
            tv_top.setTag(job);
            tv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row slides closed before the list changes.
                    sll_main.setStatus(SwipeListLayout.Status.Close, true);
                    TaskJob tag = (TaskJob) view.getTag();
                    // Unpinning only clears the flag and leaves the job where it is. Pinning moves
                    // it to the front, e.g. the job at index 3 goes to index 0 and the jobs before
                    // it shift down by one.
                    if (tag.isTop()) {
                        tag.setTop(0);
                    } else {
                        jobs.remove(tag);
                        tag.setTop(1);
                        jobs.add(0, tag);
                    }
                    // The refresh runs before the listener, and the listener receives the pinned
                    // state after the toggle.
                    notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.onTopChanged(tag.isTop(), tag.getMissionId());
                    }
                }
            });

        }
    }

    /**
     * Callbacks for row taps and pin changes; onTopChanged gets the new pinned state and the job's
     * mission id.
     */
    public interface OnMClickListener {
        void onItemClick(int position, TaskJob job);

        void onTopChanged(boolean isTop, long jobId);
    }

    /**
     * May be null, and both call sites check it before use.
     */
    public OnMClickListener clickListener;

    public void setOnMClickListener(OnMClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
