/*
 * Shows the categories of one skill as an expandable list, where each group is a top category and
 * its children are the rows that can be checked. The arguments carry the subject and skill ids,
 * while the hosting activity sets the listener and the saved plans on the instance. When the page
 * becomes visible the categories are fetched, and children whose dataId matches a plan's second
 * are pre-checked. A new SkillsAdapter is then installed, and tapping a checkable row flips its
 * state and passes the category to the listener.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SkillCategory;
import com.talverio.android.teachcenter.bean.old.SkillPlanPrepare;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

/**
 * 按不同skillId展示列表，每个展示类别
 */
public class PrepareSkillCourseFragment extends BaseFragment {
    private long subjectId;
    private long skillId;

    /**
     * Shared list handed in by setPlans; it is only read here, to pre-check children.
     */
    private List<SkillPlanPrepare> plans;

    private ExpandableListView listView;
    private View emptyView;

    /**
     * Passed on to each new SkillsAdapter; when it is null, toggles are not reported.
     */
    private OnItemSelectedOrRemoveListener listener;

    /**
     * The listener goes into a field, not into the Bundle, so only this instance carries it; the
     * activity sets the plans separately with setPlans.
     */
    public static PrepareSkillCourseFragment newInstance(long subjectId, long levelSkillId, OnItemSelectedOrRemoveListener listener) {
        Bundle args = new Bundle();
        args.putLong("subjectId", subjectId);
        args.putLong("skillId", levelSkillId);
        PrepareSkillCourseFragment fragment = new PrepareSkillCourseFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Missing arguments fail at once with an exception instead of loading with zero ids.
        if (getArguments() == null) {
            throw new IllegalArgumentException("缺少subjectId和skillId");
        }
        subjectId = getArguments().getLong("subjectId");
        skillId = getArguments().getLong("skillId");
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        listView = view.findViewById(R.id.Z1);
        listView.setGroupIndicator(null);
        emptyView = view.findViewById(R.id.o5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g1;
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        // Only a call for the visible state fetches, and each such call issues a new request.
        if (!isVisibleToUser) {
            return;
        }

        TCRemote.getSkillCategories(
            getActivity(),
            subjectId,
            skillId,
            new INetCallBack<List<SkillCategory>>() {
                @Override
                public void onResult(ResponseData responseData, List<SkillCategory> data) {
                    if (responseData.isSuccess()) {
                        // A successful but empty reply returns early and leaves the empty view in
                        // whatever state it had.
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        // Only children are matched against plans; group rows are never
                        // pre-checked. For example, with plans whose seconds are 101 and 202, a
                        // child with dataId 202 starts checked and one with 303 does not.
                        if (plans != null) {
                            if (!plans.isEmpty()) {
                                for (SkillCategory category : data) {
                                    List<SkillCategory> children = category.getChildren();
                                    if (children == null || children.isEmpty()) {
                                        continue;
                                    }
                                    for (SkillCategory child : children) {
                                        for (SkillPlanPrepare plan : plans) {
                                            // A child is pre-checked when a saved plan has the
                                            // same dataId (its second).
                                            if (child.getDataId() == plan.getSecond()) {
                                                child.setChecked(true);
                                                // One match is enough, so the remaining plans are
                                                // skipped for this child.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        emptyView.setVisibility(View.GONE);
                        // Each successful reply installs a new adapter over the freshly fetched
                        // objects, so check marks come only from the server data and plans, not
                        // from earlier toggles on a previous adapter.
                        SkillsAdapter adapter = new SkillsAdapter(getActivity(), data);
                        adapter.setListener(listener);
                        listView.setAdapter(adapter);

                        // data holds at least one group at this point, so expanding group 0 is in
                        // range.
                        listView.expandGroup(0);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
    }


    public void setListener(OnItemSelectedOrRemoveListener listener) {
        this.listener = listener;
    }

    public void setPlans(List<SkillPlanPrepare> plans) {
        this.plans = plans;
    }


    /**
     * Adapts the category tree to ExpandableListView; the check state lives on the SkillCategory
     * objects themselves, and the adapter only redraws it.
     */
    private static class SkillsAdapter extends BaseExpandableListAdapter {

        private Context context;

        private List<SkillCategory> categories;

        private OnItemSelectedOrRemoveListener listener;

        SkillsAdapter(Context context, List<SkillCategory> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public SkillCategory getChild(int groupPosition, int childPosition) {
            // Assumes the group has children; getChildrenCount reports 0 for a null list, so the
            // list view asks for no child there.
            return categories.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, consistent with hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            // Rows are recycled through the holder stored in the tag, so every branch below must
            // set each view's state outright rather than only change it.
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.D3, parent, false);
                holder.nameText = convertView.findViewById(R.id.q7);
                holder.checkIcon = convertView.findViewById(R.id.a1);
                holder.container = convertView.findViewById(R.id.y3);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            final SkillCategory category = getChild(groupPosition, childPosition);
            holder.nameText.setText(category.getName());
            // The click listener is cleared for these rows because a recycled view may still carry
            // one from a checkable row; hiding the check icon makes them look inert.
            if (category.isChildSkill()) {
                holder.container.setOnClickListener(null);
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleCategory(category, v);
                    }
                });
            }

            // Drawable o is used for checked rows and p for unchecked ones; this runs for every
            // row, including those whose icon is hidden.
            if (category.isChecked()) {
                holder.checkIcon.setImageResource(R.drawable.o);
            } else {
                holder.checkIcon.setImageResource(R.drawable.p);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            SkillCategory group = categories.get(groupPosition);
            List<SkillCategory> items = group.getChildren();
            return items == null ? 0 : items.size();
        }

        @Override
        public SkillCategory getGroup(int groupPosition) {
            return categories.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return categories.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.C3, parent, false);
                holder.nameText = convertView.findViewById(R.id.q7);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            SkillCategory category = getGroup(groupPosition);
            holder.nameText.setText(category.getName());
            // The right-hand drawable is S0 when the group is expanded and c when it is collapsed.
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, isExpanded ? R.drawable.S0 : R.drawable.c, 0
            );
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The list does not select child rows; taps are handled by the container listener set
            // in getChildView instead.
            return false;
        }

        void setListener(OnItemSelectedOrRemoveListener listener) {
            this.listener = listener;
        }

        /**
         * The state is flipped before the listener runs, so the activity reads the new value from
         * isChecked to decide between adding and removing; notifyDataSetChanged redraws the icon.
         */
        private void toggleCategory(SkillCategory category, View view) {
            category.setChecked(!category.isChecked());
            notifyDataSetChanged();
            if (listener != null) {
                listener.onCategoryToggled(category);
            }
        }

        private static class GroupHolder {
            TextView nameText;
        }

        private static class ChildHolder {
            TextView nameText;
            ImageView checkIcon;
            RelativeLayout container;
        }
    }

    /**
     * Implemented by the activity hosting the pages, which keeps the selection per page.
     */
    public interface OnItemSelectedOrRemoveListener {
        void onCategoryToggled(SkillCategory category);
    }
}
