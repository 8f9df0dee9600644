/*
 * Follows the same flow as the sport skill fragment, but for work skill plans. setRefreshing pages
 * SkillPlanWork items from TCRemote into workList, SkillWorkAdapter shows that same list, and each
 * edit made in a row is written onto the tagged plan and sent with submitWork. Unlike the sport
 * version, the three level options form one multi-select picker. Each option toggles its own flag
 * on the plan (demo, operation, mastery), with 1 for on and -1 for off. The adapter is created in
 * initViewsAndBind, so that call has to come before initViews, which installs the listeners.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SkillPlan;
import com.talverio.android.teachcenter.bean.old.SkillPlanWork;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.widget.CourseOperateView;
import com.talverio.android.teachcenter.widget.MultiPictureLayout;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class TodayTeachSkillWorkCourseFragment extends TodayTeachSkillCourseBaseActivity.TodayTeachSkillCourseBaseFragment {

    /**
     * Null until initViewsAndBind runs.
     */
    private SkillWorkAdapter adapter;

    /**
     * Shared with the adapter; it is cleared on refresh and appended to for each later page.
     */
    private List<SkillPlanWork> workList;

    /**
     * 提交工作计划
     *
     * @param work 工作计划
     */
    private void submitWork(SkillPlanWork work) {
        // The full plan is sent, and only success produces feedback.
        TCRemote.updateSkillPlanWork(getActivity(), classRoomId, subjectId, work, new INetCallBack<Object>() {
            @Override
            public void onResult(ResponseData response, Object bean) {
                if (response.isSuccess()) {
                    showToast("操作成功");
                }
            }
        });
    }

    private void onOptionChanged(View wrapper, View child, int which, String text, boolean selected) {
        SkillPlanWork work = (SkillPlanWork) wrapper.getTag();

        // Each option index owns its own field, so turning one option on leaves the others as they
        // are. For example, selecting the second label (which 1) sets operation to 1, and
        // deselecting it sets operation to -1. An index outside 0 to 2 changes nothing, but the
        // plan is still resubmitted.
        int value = selected ? 1 : -1;
        switch (which) {
            case 0:
                work.setDemo(value);
                break;
            case 1:
                work.setOperation(value);
                break;
            case 2:
                work.setMastery(value);
                break;
        }
        submitWork(work);
    }

    private void onDurationChanged(View wrapper, View child, int which, String text, boolean selected) {
        SkillPlanWork work = (SkillPlanWork) wrapper.getTag();
        // Keeps the label text of the chosen duration, or null once it is deselected.
        work.setDuration(selected ? text : null);
        submitWork(work);
    }

    /**
     * 创建一个工作技能课 Fragment
     *
     * @param classRoomId 班级
     * @param subjectId   课程类型
     * @return 新的 Fragment
     */
    public static TodayTeachSkillWorkCourseFragment newInstance(long classRoomId, long subjectId) {
        Bundle args = new Bundle();
        args.putLong("classRoomId", classRoomId);
        // subjectId goes under "longData", matching the sport fragment's arguments.
        args.putLong("longData", subjectId);
        TodayTeachSkillWorkCourseFragment fragment = new TodayTeachSkillWorkCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        adapter.setOptionListener((r, v, w, t, s) -> onOptionChanged(r, v, w, t, s));
        adapter.setDurationListener((r, v, w, t, s) -> onDurationChanged(r, v, w, t, s));
        adapter.setCellOperateListener(new MultiPictureLayout.OnCellOperateListener() {
            @Override
            public void onDelete(View wrapper, int index) {
                // Removing the same position from both lists keeps ids and images paired before
                // the plan is resubmitted.
                SkillPlanWork work = (SkillPlanWork) wrapper.getTag();
                work.getImageIds().remove(index);
                work.getImages().remove(index);
                submitWork(work);
            }

            @Override
            public void onAdd(View wrapper, int index) {
                SkillPlanWork work = (SkillPlanWork) wrapper.getTag();
                openPhotoChooser(work);
            }
        });
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        workList = new ArrayList<>();
        adapter = new SkillWorkAdapter(getActivity(), workList);
        setAdapter2(adapter);
    }

    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);

        // No request is made when updatePage says there is nothing to load.
        if (!updatePage(refresh)) {
            return;
        }

        TCRemote.getSkillPlanWorks(getActivity(), getPageInfo(), classRoomId, subjectId, new INetCallBack<List<SkillPlanWork>>() {
            @Override
            public void onResult(ResponseData response, List<SkillPlanWork> works) {
                // Ends the loading state before the result is inspected.
                finishLoading();

                if (response.isSuccess()) {
                    // A refresh replaces the contents, while other pages are appended.
                    if (refresh) {
                        workList.clear();
                    }
                    if (works != null) {
                        workList.addAll(works);
                    }
                    adapter.notifyDataSetChanged();
                }
                // This check also runs on failure: an empty list still shows the empty view, and a
                // non-empty one keeps the earlier data.
                if (workList.isEmpty()) {
                    showEmpty();
                } else {
                    clearData();
                }
            }
        });
    }

    @Override
    protected void updatePlanImages(SkillPlan plan, List<Long> delIds, List<String> picPaths) {
        super.updatePlanImages(plan, delIds, picPaths);

        // Redraws the rows for the new pictures, then sends the whole plan.
        adapter.notifyDataSetChanged();
        submitWork((SkillPlanWork) plan);
    }

    /**
     * 工作计划列表的适配器
     */
    private static class SkillWorkAdapter extends RecyclerView.Adapter<SportHolder> {
        private Context context;
        private List<SkillPlanWork> works;
        /**
         * Labels for three independent flags, in the order demo, operation, mastery, which
         * onOptionChanged and onBindViewHolder use as indexes 0, 1 and 2.
         */
        private static final String[] LEVEL_LABELS = {"示范", "操作", "精熟"};

        SkillWorkAdapter(Context context, List<SkillPlanWork> works) {
            this.context = context;
            this.works = works;
        }

        @Override
        public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.p3, parent, false);
            return new SportHolder(convertView);
        }

        private CourseOperateView.OnItemClickListener optionListener;
        private CourseOperateView.OnItemClickListener durationListener;
        private MultiPictureLayout.OnCellOperateListener cellListener;

        public void setCellOperateListener(MultiPictureLayout.OnCellOperateListener cellListener) {
            this.cellListener = cellListener;
        }

        /**
         * 设置参与度选项点击
         *
         * @param listener 监听回调
         */
        public void setOptionListener(CourseOperateView.OnItemClickListener listener) {
            this.optionListener = listener;
        }

        /**
         * 设置时长点击
         *
         * @param listener 监听回调
         */
        public void setDurationListener(CourseOperateView.OnItemClickListener listener) {
            this.durationListener = listener;
        }

        @Override
        public int getItemCount() {
            return works.size();
        }

        @Override
        public void onBindViewHolder(SportHolder holder, int position) {
            final SkillPlanWork work = works.get(position);
            holder.planNameView.setText(work.getPlanName());
            holder.planNameView.setOnClickListener(v -> toggleFold(work, v));

            if (work.isFoldChild()) {
                holder.divider.setVisibility(View.GONE);
                holder.planNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.c, 0);
            } else {
                holder.planNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.S0, 0);
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.optionView.setTitle("参与度");
            holder.optionView.setItemsArray(LEVEL_LABELS);
            holder.optionView.setOnItemClickListener(optionListener);
            holder.optionView.setTag(work);
            // Each flag maps to one item: a positive value passes the item's own index as its
            // state, and anything else passes -1. For example, demo 1, operation -1 and mastery 0
            // give states 0, -1 and -1.
            if (work.getDemo() > 0) {
                holder.optionView.setItemState(0, 0);
            } else {
                holder.optionView.setItemState(0, -1);
            }
            if (work.getOperation() > 0) {
                holder.optionView.setItemState(1, 1);
            } else {
                holder.optionView.setItemState(1, -1);
            }
            if (work.getMastery() > 0) {
                holder.optionView.setItemState(2, 2);
            } else {
                holder.optionView.setItemState(2, -1);
            }

            holder.durationView.setTitle("时间");
            // Duration choices come from the plan, and the selection comes from
            // getCurrentDurationIndex.
            holder.durationView.setItems(work.getDurations());
            holder.durationView.setTag(work);
            holder.durationView.setOnItemClickListener(durationListener);
            holder.durationView.setSelectedIndexWhenSingleSelect(work.getCurrentDurationIndex());

            holder.pictureLayout.setPictures(work.getImages());
            holder.pictureLayout.setOnCellOperateListener(cellListener);
            holder.pictureLayout.setTag(work);
        }

        /**
         * Flips the fold flag stored on the plan and redraws the whole list, so every row picks up
         * its state again.
         */
        private void toggleFold(SkillPlanWork work, View wrap) {
            work.setFoldChild(!work.isFoldChild());
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the work row. It has the same name as the sport fragment's holder but is a
     * separate class, with one option picker instead of two.
     */
    private static class SportHolder extends RecyclerView.ViewHolder {

        TextView planNameView;
        CourseOperateView optionView;
        CourseOperateView durationView;
        MultiPictureLayout pictureLayout;
        private final View divider;

        SportHolder(View itemView) {
            super(itemView);
            planNameView = (TextView) itemView.findViewById(R.id.e7);
            optionView = (CourseOperateView) itemView.findViewById(R.id.J);
            durationView = (CourseOperateView) itemView.findViewById(R.id.H);
            // Multi-select, so several of the three flags can be on at once.
            optionView.setSingleSelect(false);
            pictureLayout = (MultiPictureLayout) itemView.findViewById(R.id.d3);
            divider = itemView.findViewById(R.id.h2);
        }
    }
}
