/*
 * Lists the skill-plan drafts of one classroom and subject, one row each with three single-choice
 * ratings, a duration choice and a picture strip, and sends the whole draft to the server after
 * every change. Rows put their draft into each control's tag, and the handlers read the draft from
 * the tag of the view they are given. setRefreshing loads pages into a list the adapter shares,
 * replacing it on refresh and appending otherwise. Adding a picture goes through the base's photo
 * chooser, whose result lands in the updatePlanImages override, which redraws and saves.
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
import com.talverio.android.teachcenter.bean.old.SkillPlanDraw;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.widget.CourseOperateView;
import com.talverio.android.teachcenter.widget.MultiPictureLayout;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class TodayTeachSkillPictureBookCourseFragment extends TodayTeachSkillCourseBaseActivity.TodayTeachSkillCourseBaseFragment{
    private SkillSportAdapter adapter;
    /**
     * The same list instance the adapter reads, so loads change it in place and then notify the
     * adapter.
     */
    private List<SkillPlanDraw> skillDraws;

    public static TodayTeachSkillPictureBookCourseFragment newInstance(long classRoomId, long subjectId){
        Bundle b = new Bundle();
        b.putLong("classRoomId", classRoomId);
        // Keys match what the base fragment's initViews reads, with the subject id under
        // "longData".
        b.putLong("longData", subjectId);
        TodayTeachSkillPictureBookCourseFragment fragment = new TodayTeachSkillPictureBookCourseFragment();
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The adapter is created in initViewsAndBind, so that method must have run before this
        // one. The listeners are stored on the adapter and handed to each row at bind time, so
        // rows bound earlier keep the old ones until they rebind.
        adapter.setInterestListener((parentView, childView, position, item, selected) -> onInterestSelected(parentView, childView, position, item, selected));
        adapter.setImageListener((parentView, childView, position, item, selected) -> onImageSelected(parentView, childView, position, item, selected));
        adapter.setExpressListener((parentView, childView, position, item, selected) -> onExpressSelected(parentView, childView, position, item, selected));
        adapter.setDurationListener((parentView, childView, position, item, selected) -> onDurationSelected(parentView, childView, position, item, selected));
        adapter.setCellListener(new MultiPictureLayout.OnCellOperateListener() {
            @Override
            public void onDelete(View root, int position) {
                // The tag is the row's draft, and position indexes its id and image lists
                // together, so both entries of one picture are removed.
                SkillPlanDraw draw = (SkillPlanDraw) root.getTag();
                draw.getImageIds().remove(position);
                draw.getImages().remove(position);

                saveDraw(draw);
            }

            @Override
            public void onAdd(View root, int position) {
                // The tag holds the draft, and the chooser's result reaches updatePlanImages,
                // which saves this same draft.
                openPhotoChooser((SkillPlan) root.getTag());
            }
        });
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        skillDraws = new ArrayList<>();
        adapter = new SkillSportAdapter(getActivity(), skillDraws);
        setAdapter2(adapter);
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // When updatePage(refreshing) returns false, no request is made.
        if (!updatePage(refreshing)) {
            return;
        }
        TCRemote.listPlanBooks(getActivity(), this.getPageInfo(), classRoomId, subjectId, new INetCallBack<List<SkillPlanDraw>>() {
            @Override
            public void onResult(ResponseData responseData, List<SkillPlanDraw> data) {
                // Loading ends on every response, successful or not.
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the rows and a later page appends: with 10 rows shown, a
                    // refresh returning 8 leaves 8, and a next page of 8 makes 16.
                    if (refreshing) {
                        skillDraws.clear();
                    }

                    // A successful refresh with no data still clears the rows, so the list can end
                    // up empty.
                    if (data != null) {
                        skillDraws.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                // A failed response leaves existing rows in place; the empty view shows only when
                // no rows are held, and clearData runs otherwise.
                if (skillDraws.isEmpty()) {
                    showEmpty();
                } else {
                    clearData();
                }
            }
        });
    }

    private void saveDraw(SkillPlanDraw planDraw) {
        // Each change sends the whole draft. The reply only raises a toast on success, and the
        // local draft keeps the change either way.
        TCRemote.selectPlanBook(getActivity(), classRoomId,subjectId,planDraw, (responseData, skillPlanDraw) -> onSaveResult(responseData, skillPlanDraw));
    }

    private void onSaveResult(ResponseData responseData, Object skillPlanDraw) {
        if (responseData.isSuccess()) {
            showToast("操作成功");
        }
    }

    private void onInterestSelected(final View parentView, View childView, int position, String item, boolean selected) {
        SkillPlanDraw draw = (SkillPlanDraw) parentView.getTag();
        // A selection is stored as 100 plus the option index and a deselection as -1: choosing the
        // second option stores 101, which onBindViewHolder turns back into index 1.
        draw.setInterestType(selected?100+position:-1);
        saveDraw(draw);
    }

    private void onImageSelected(final View parentView, View childView, int position, String item, boolean selected) {
        SkillPlanDraw draw = (SkillPlanDraw) parentView.getTag();
        draw.setImageType(selected?100+position:-1);
        saveDraw(draw);
    }

    private void onExpressSelected(final View parentView, View childView, int position, String item, boolean selected) {
        SkillPlanDraw draw = (SkillPlanDraw) parentView.getTag();
        draw.setExpressType(selected?100+position:-1);
        saveDraw(draw);
    }

    private void onDurationSelected(View parentView, View childView, int position, String item, boolean selected) {
        SkillPlanDraw draw = (SkillPlanDraw) parentView.getTag();
        // The duration is stored as the chosen item text, not an index, and null clears it.
        draw.setDuration(selected ? item : null);
        saveDraw(draw);
    }

    @Override
    protected void updatePlanImages(SkillPlan skillPlan, List<Long> imageIds, List<String> images) {
        // The base puts the lists on the plan, the whole list redraws so the strip shows them, and
        // the draft is saved.
        super.updatePlanImages(skillPlan, imageIds, images);
        adapter.notifyDataSetChanged();
        saveDraw((SkillPlanDraw) skillPlan);
    }

    /**
     * Caches the row's views; foldView holds the part hidden while the draft is folded.
     */
    private static class SportHolder extends RecyclerView.ViewHolder {

        TextView planNameView;
        CourseOperateView interestOperate;
        CourseOperateView imageOperate;
        CourseOperateView expressOperate;
        CourseOperateView durationOperate;
        MultiPictureLayout pictureLayout;
        private final View foldView;

        SportHolder(View itemView) {
            super(itemView);
            planNameView = itemView.findViewById(R.id.e7);
            interestOperate = itemView.findViewById(R.id.F);
            imageOperate = itemView.findViewById(R.id.I);
            expressOperate = itemView.findViewById(R.id.D);
            durationOperate = itemView.findViewById(R.id.H);
            pictureLayout = itemView.findViewById(R.id.d3);
            foldView = itemView.findViewById(R.id.h2);

        }
    }

    private static class SkillSportAdapter extends RecyclerView.Adapter<SportHolder> {

        /**
         * An option's index here is the position the listeners receive, and so it equals the
         * stored value minus 100.
         */
        private static final String[] interestOptions = {"模仿", "喜欢", "专注"};
        private static final String[] understandingOptions = {"指认", "描述", "理解"};
        private static final String[] expressOptions = {"应答", "互动", "表达"};

        private CourseOperateView.OnItemClickListener expressListener;
        private CourseOperateView.OnItemClickListener interestListener;
        private MultiPictureLayout.OnCellOperateListener cellListener;
        private CourseOperateView.OnItemClickListener durationListener;
        private CourseOperateView.OnItemClickListener imageListener;

        /**
         * The fragment's skillDraws list, held by reference.
         */
        private List<SkillPlanDraw> drafts;
        private Context context;

        public SkillSportAdapter(Context context, List<SkillPlanDraw> drafts) {
            this.context = context;
            this.drafts = drafts;
        }

        /**
         * Flips the fold flag and redraws the whole list, because notifyDataSetChanged() is called rather than a
         * per-item update.
         */
        private void toggleFold(SkillPlanDraw draw, View view) {
            draw.setFoldChild(!draw.isFoldChild());
            notifyDataSetChanged();
        }

        @Override
        public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SportHolder(LayoutInflater.from(context).inflate(R.layout.n3, parent, false));
        }

        public void setExpressListener(CourseOperateView.OnItemClickListener expressListener) {
            this.expressListener = expressListener;
        }

        public void setInterestListener(CourseOperateView.OnItemClickListener interestListener) {
            this.interestListener = interestListener;
        }

        public void setCellListener(MultiPictureLayout.OnCellOperateListener cellListener) {
            this.cellListener = cellListener;
        }

        public void setDurationListener(CourseOperateView.OnItemClickListener durationListener) {
            this.durationListener = durationListener;
        }

        public void setImageListener(CourseOperateView.OnItemClickListener imageListener) {
            this.imageListener = imageListener;
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }

        @Override
        public void onBindViewHolder(SportHolder holder, int position) {
            // Rows are recycled, so every tag, listener and selection is set on each bind to match
            // the draft at this position.
            SkillPlanDraw draw = drafts.get(position);

            holder.planNameView.setText(draw.getPlanName());
            // The new listener captures this row's draft, replacing the one from a previous
            // binding.
            holder.planNameView.setOnClickListener(v -> toggleFold(draw, v));
            // A folded draft hides foldView and shows drawable c on the name, and an unfolded one
            // shows it with drawable S0.
            if(draw.isFoldChild()){
                holder.foldView.setVisibility(View.GONE);
                holder.planNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.c,0);
            }else{
                holder.foldView.setVisibility(View.VISIBLE);
                holder.planNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.S0,0);
            }
            holder.interestOperate.setTitle("兴趣习惯");
            holder.interestOperate.setItemsArray(interestOptions);
            holder.interestOperate.setTag(draw);
            holder.interestOperate.setOnItemClickListener(interestListener);
            // Decoding 100 plus index: 102 gives 2, while the cleared value -1 gives -101, so the
            // negative branch clears any selection a recycled row still shows.
            int interestIndex=draw.getInterestType()-100;
            if(interestIndex>=0){
                holder.interestOperate.setSelectedIndexWhenSingleSelect(interestIndex);
            }else{
                holder.interestOperate.setSelectedIndexWhenSingleSelect(-1);
            }
            holder.imageOperate.setTitle("图文理解");
            holder.imageOperate.setItemsArray(understandingOptions);
            holder.imageOperate.setTag(draw);
            holder.imageOperate.setOnItemClickListener(imageListener);
            int imageIndex=draw.getImageType()-100;
            if(imageIndex>=0){
                holder.imageOperate.setSelectedIndexWhenSingleSelect(imageIndex);
            }else{
                holder.imageOperate.setSelectedIndexWhenSingleSelect(-1);
            }

            holder.expressOperate.setTitle("交流表达");
            holder.expressOperate.setItemsArray(expressOptions);
            holder.expressOperate.setTag(draw);
            holder.expressOperate.setOnItemClickListener(expressListener);
            int expressIndex=draw.getExpressType()-100;
            if(expressIndex>=0){
                holder.expressOperate.setSelectedIndexWhenSingleSelect(expressIndex);
            }else{
                holder.expressOperate.setSelectedIndexWhenSingleSelect(-1);
            }
            holder.durationOperate.setTitle("时间");
            holder.durationOperate.setItems(draw.getDurations());
            holder.durationOperate.setTag(draw);
            holder.durationOperate.setOnItemClickListener(durationListener);
            // The selected duration index comes from the draft, while onDurationSelected stores
            // the item text.
            holder.durationOperate.setSelectedIndexWhenSingleSelect(draw.getCurrentDurationIndex());

            // The strip shows the draft's image URLs, and its tag lets onDelete and onAdd find the
            // draft.
            holder.pictureLayout.setPictures(draw.getImages());
            holder.pictureLayout.setTag(draw);
            holder.pictureLayout.setOnCellOperateListener(cellListener);

        }
    }
}
