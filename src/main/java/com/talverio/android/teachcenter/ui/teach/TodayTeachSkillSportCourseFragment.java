/*
 * Shows a paged list of sport skill plans for one classroom and subject, and sends every edit
 * straight back to the server. setRefreshing loads pages through TCRemote into sportList, and
 * SkillSportAdapter reads that same list, so each change to it is followed by
 * notifyDataSetChanged. Each bound row tags its pickers and picture grid with its SkillPlanSport.
 * The listeners installed in initViews read the plan back from that tag, change one field and call
 * submitSport. initViewsAndBind has to run before initViews, because the adapter that receives the
 * listeners is created there.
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
import com.talverio.android.teachcenter.bean.old.SkillPlanSport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.widget.CourseOperateView;
import com.talverio.android.teachcenter.widget.MultiPictureLayout;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日授课-技能课（运动）
 */

public class TodayTeachSkillSportCourseFragment extends TodayTeachSkillCourseBaseActivity.TodayTeachSkillCourseBaseFragment {

    /**
     * Created in initViewsAndBind and null until then.
     */
    private SkillSportAdapter adapter;
    /**
     * The same list instance the adapter shows; it is cleared on refresh and appended to for each
     * later page.
     */
    private List<SkillPlanSport> sportList;

    /**
     * 提交运动计划
     *
     * @param sport 运动计划
     */
    private void submitSport(SkillPlanSport sport) {
        // Sends the whole plan, not only the changed field, and only a successful response
        // produces feedback. The local object already holds the change whatever the outcome.
        TCRemote.updateSkillPlanSport(getActivity(), classRoomId, subjectId, sport, (data, bean) -> onSubmitResult(data, bean));
    }

    private void onSubmitResult(ResponseData response, Object bean) {
        if (response.isSuccess()) {
            showToast("操作成功");
        }
    }

    /**
     * Level choices are stored as option index plus 100, and as -1 when the option is deselected.
     * For example, picking the middle label (which 1) stores 101, which onBindViewHolder turns
     * back into index 1.
     */
    private void onParticipationChanged(View wrapper, View child, int which, String text, boolean selected) {
        SkillPlanSport sport = (SkillPlanSport) wrapper.getTag();
        sport.setParticipation(selected ? (which + 100) : -1);
        submitSport(sport);
    }

    /**
     * Uses the same encoding as participation: which + 100 when selected, -1 when cleared.
     */
    private void onMasteryChanged(View wrapper, View child, int which, String text, boolean selected) {
        SkillPlanSport sport = (SkillPlanSport) wrapper.getTag();
        sport.setMastery(selected ? (which + 100) : -1);
        submitSport(sport);
    }

    /**
     * Stores the chosen label text itself, and deselecting clears it to null.
     */
    private void onDurationChanged(View wrapper, View child, int which, String text, boolean selected) {
        SkillPlanSport sport = (SkillPlanSport) wrapper.getTag();
        sport.setDuration(selected ? text : null);
        submitSport(sport);
    }

    /**
     * 创建一个运动技能课 Fragment
     *
     * @param classRoomId 班级
     * @param subjectId   课程类型
     * @return 新的 Fragment
     */
    public static TodayTeachSkillSportCourseFragment newInstance(long classRoomId, long subjectId) {
        // subjectId is stored under the key "longData", not under its own name.
        Bundle args = new Bundle();
        args.putLong("classRoomId", classRoomId);
        args.putLong("longData", subjectId);
        TodayTeachSkillSportCourseFragment fragment = new TodayTeachSkillSportCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Each lambda passes the wrapper view, clicked child, option index, label text and new
        // selected state on unchanged.
        adapter.setParticipationListener((r, v, w, t, s) -> onParticipationChanged(r, v, w, t, s));
        adapter.setMasteryListener((r, v, w, t, s) -> onMasteryChanged(r, v, w, t, s));
        adapter.setDurationListener((r, v, w, t, s) -> onDurationChanged(r, v, w, t, s));
        adapter.setCellOperateListener(new MultiPictureLayout.OnCellOperateListener() {
            @Override
            public void onDelete(View wrapper, int index) {
                // Both lists are trimmed at the same position, so image ids and image entries stay
                // paired before the plan is resubmitted as a whole.
                SkillPlanSport sport = (SkillPlanSport) wrapper.getTag();
                sport.getImageIds().remove(index);
                sport.getImages().remove(index);
                submitSport(sport);
            }

            @Override
            public void onAdd(View wrapper, int index) {
                // openPhotoChooser receives the plan through its base type SkillPlan.
                SkillPlan sport = (SkillPlan) wrapper.getTag();
                openPhotoChooser(sport);
            }
        });
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        // The fragment and the adapter share this one list, so loaded pages become visible without
        // handing anything new to the adapter.
        sportList = new ArrayList<>();
        adapter = new SkillSportAdapter(getActivity(), sportList);
        setAdapter2(adapter);
    }

    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);

        // When updatePage reports nothing to load, the request is skipped entirely.
        if (!updatePage(refresh)) {
            return;
        }

        TCRemote.getSkillPlanSports(getActivity(), getPageInfo(), classRoomId, subjectId, new INetCallBack<List<SkillPlanSport>>() {
            @Override
            public void onResult(ResponseData response, List<SkillPlanSport> sports) {
                // Loading state is ended first, whatever the outcome.
                finishLoading();

                if (response.isSuccess()) {
                    // A refresh replaces the list, while any other page is appended to what is
                    // already shown.
                    if (refresh) {
                        sportList.clear();
                    }
                    // A null body on a successful response counts as an empty page.
                    if (sports != null) {
                        sportList.addAll(sports);
                    }
                    adapter.notifyDataSetChanged();
                }
                // This check also runs when the request fails. A failed first load with an empty
                // list shows the empty view, while a failure after earlier pages keeps them shown.
                if (sportList.isEmpty()) {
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

        // Redraws the rows so the picture grid reflects the updated plan, then submits the full
        // plan like any other edit.
        adapter.notifyDataSetChanged();
        submitSport((SkillPlanSport) plan);
    }


    /**
     * 运动计划列表的适配器
     */
    private static class SkillSportAdapter extends RecyclerView.Adapter<SportHolder> {
        private Context context;
        private List<SkillPlanSport> sports;
        /**
         * These labels are shared by participation and mastery; index i here matches a stored
         * value of i + 100.
         */
        private static final String[] LEVEL_LABELS = {"低", "中", "高"};

        SkillSportAdapter(Context context, List<SkillPlanSport> sports) {
            this.context = context;
            this.sports = sports;
        }

        @Override
        public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.o3, parent, false);
            return new SportHolder(convertView);
        }

        private CourseOperateView.OnItemClickListener participationListener;
        private CourseOperateView.OnItemClickListener masteryListener;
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
        public void setParticipationListener(CourseOperateView.OnItemClickListener listener) {
            this.participationListener = listener;
        }

        /**
         * 设置剧烈程度选项点击
         *
         * @param listener 监听回调
         */
        public void setMasteryListener(CourseOperateView.OnItemClickListener listener) {
            this.masteryListener = listener;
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
            return sports.size();
        }

        @Override
        public void onBindViewHolder(SportHolder holder, int position) {
            // Every view in the row is reset on each bind, because holders are reused between
            // plans.
            final SkillPlanSport sport = sports.get(position);
            holder.planNameView.setText(sport.getPlanName());
            holder.planNameView.setOnClickListener(v -> toggleFold(sport, v));

            // Folded rows hide the divider and swap the trailing drawable; tapping the title flips
            // this state.
            if (sport.isFoldChild()) {
                holder.divider.setVisibility(View.GONE);
                holder.planNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.c, 0);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.planNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.S0, 0);
            }

            holder.participationView.setTitle("参与度");
            holder.participationView.setItemsArray(LEVEL_LABELS);
            holder.participationView.setOnItemClickListener(participationListener);
            holder.participationView.setTag(sport);
            // A stored 102 gives index 2. A stored -1 gives -101, and so does any other stored
            // value below 100 give a negative index; all of these are shown as no selection.
            int currentIndex = sport.getParticipation() - 100;
            if (currentIndex >= 0) {
                holder.participationView.setSelectedIndexWhenSingleSelect(currentIndex);
            } else {
                holder.participationView.setSelectedIndexWhenSingleSelect(-1);
            }

            holder.masteryView.setTitle("剧烈程度");
            holder.masteryView.setItemsArray(LEVEL_LABELS);
            holder.masteryView.setOnItemClickListener(masteryListener);
            holder.masteryView.setTag(sport);
            currentIndex = sport.getMastery() - 100;
            if (currentIndex >= 0) {
                holder.masteryView.setSelectedIndexWhenSingleSelect(currentIndex);
            } else {
                holder.masteryView.setSelectedIndexWhenSingleSelect(-1);
            }

            holder.durationView.setTitle("时间");
            // Duration options come from the plan itself, so rows may offer different sets. The
            // selection comes from getCurrentDurationIndex, not from the stored text.
            holder.durationView.setItems(sport.getDurations());
            holder.durationView.setOnItemClickListener(durationListener);
            holder.durationView.setTag(sport);
            holder.durationView.setSelectedIndexWhenSingleSelect(sport.getCurrentDurationIndex());

            holder.pictureLayout.setPictures(sport.getImages());
            holder.pictureLayout.setOnCellOperateListener(cellListener);
            holder.pictureLayout.setTag(sport);
        }

        /**
         * The flag lives on the plan object, so fold state survives scrolling and rebinding. The
         * whole list is redrawn, not only this row.
         */
        private void toggleFold(SkillPlanSport sport, View wrap) {
            sport.setFoldChild(!sport.isFoldChild());
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row views once per inflated row and makes all three pickers single-select.
     */
    private static class SportHolder extends RecyclerView.ViewHolder {

        TextView planNameView;
        CourseOperateView participationView;
        CourseOperateView masteryView;
        CourseOperateView durationView;
        MultiPictureLayout pictureLayout;
        private final View divider;

        public SportHolder(View itemView) {
            super(itemView);
            planNameView = (TextView) itemView.findViewById(R.id.e7);
            participationView = (CourseOperateView) itemView.findViewById(R.id.E);
            masteryView = (CourseOperateView) itemView.findViewById(R.id.G);
            durationView = (CourseOperateView) itemView.findViewById(R.id.H);
            durationView.setSingleSelect(true);
            participationView.setSingleSelect(true);
            masteryView.setSingleSelect(true);
            pictureLayout = (MultiPictureLayout) itemView.findViewById(R.id.d3);
            divider = itemView.findViewById(R.id.h2);
        }
    }
}
