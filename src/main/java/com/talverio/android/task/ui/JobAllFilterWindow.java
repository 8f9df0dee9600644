/*
 * Shows a full-width drop-down popup where the user narrows a job list by state, priority, rule
 * type, status and date range, working on a private copy of a JobStatusTypeFilter. setFilter must
 * run after construction: it copies the caller's filter and loads its values into the radio group,
 * checkboxes, both adapters and the date text, and it hides sections that have no options. The
 * date range is chosen elsewhere: tapping the date text calls onDateRangeClick, and the host
 * writes the result back with setDateRange. Confirm reads the widgets back into the copy, passes
 * it to onFilterConfirmed and dismisses, which then fires onDismissed.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.JobStatusTypeFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JobAllFilterWindow extends PopupWindow {

    /**
     * On confirm, the keys of each adapter's selected map become the rule type and status codes.
     */
    private JobTypeFilterAdapter ruleTypeAdapter;
    private JobStatusFilterAdapter statusAdapter;
    /**
     * Working copy made in setFilter. It is null until then, and the clear, confirm and
     * setDateRange paths all skip their work while it is null.
     */
    private JobStatusTypeFilter filter;
    private TextView ruleTypeLabel;
    private TextView statusLabel;
    private RecyclerView ruleTypeList;
    private RecyclerView statusList;
    private TextView dateRangeText;
    /**
     * State code from the radio group: 100, 101 or 102, or 0 while no change has been reported.
     * Confirm turns 0 into 100.
     */
    private int state;
    private RadioGroup stateGroup;
    private CheckBox priority100Box;
    private CheckBox priority101Box;
    private CheckBox priority102Box;

    /**
     * Receives the confirm, date-range tap and dismiss events; every call site checks it for null
     * first.
     */
    public OnSelectFilterListener listener;

    public JobAllFilterWindow(Context context) {
        initWindow(context);
    }

    private void bindViews(View contentView) {
        contentView.findViewById(R.id.q);
        stateGroup = contentView.findViewById(R.id.T);
        priority100Box = contentView.findViewById(R.id.j);
        priority101Box = contentView.findViewById(R.id.k);
        priority102Box = contentView.findViewById(R.id.l);
        ruleTypeList = contentView.findViewById(R.id.d0);
        statusList = contentView.findViewById(R.id.c0);
        ruleTypeLabel = contentView.findViewById(R.id.T0);
        statusLabel = contentView.findViewById(R.id.R0);
        dateRangeText = contentView.findViewById(R.id.O0);

        contentView.findViewById(R.id.h).setOnClickListener(clickListener);
        contentView.findViewById(R.id.e).setOnClickListener(clickListener);

        ruleTypeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Items at positions 1, 4, 7 and so on get 10dp left and right insets, and the
                // rest get 5dp. For example, position 4 gives 4 % 3 == 1, so it gets 10dp. Every
                // item gets 10dp on top and nothing below.
                boolean isMiddle = itemPosition % 3 == 1;
                outRect.set(
                        DisplayUtil.dp2px(ruleTypeList.getContext(), isMiddle ? 10 : 5), //左
                        DisplayUtil.dp2px(ruleTypeList.getContext(), 10), //上
                        DisplayUtil.dp2px(ruleTypeList.getContext(), isMiddle ? 10 : 5), //右
                        0 //下
                );
            }
        });
        ruleTypeList.setAdapter(ruleTypeAdapter = new JobTypeFilterAdapter());

        statusList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Same spacing rule as the rule type list.
                boolean isMiddle = itemPosition % 3 == 1;
                outRect.set(
                        DisplayUtil.dp2px(statusList.getContext(), isMiddle ? 10 : 5), //左
                        DisplayUtil.dp2px(statusList.getContext(), 10), //上
                        DisplayUtil.dp2px(statusList.getContext(), isMiddle ? 10 : 5), //右
                        0 //下
                );
            }
        });
        statusList.setAdapter(statusAdapter = new JobStatusFilterAdapter());

        // This is checked before the listener is attached, so state stays 0 here; confirm maps
        // that 0 to 100.
        stateGroup.check(R.id.Q);
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button-to-code mapping: Q is 100, R is 102 and S is 101. setFilter applies the
                // same mapping in reverse.
                if (checkedId == R.id.Q) state = 100;
                else if (checkedId == R.id.R) state = 102;
                else if (checkedId == R.id.S) state = 101;
            }
        });

        dateRangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; the chosen range comes back later through setDateRange.
                if (listener != null) listener.onDateRangeClick();
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clear button: resets the working copy and every widget, but does not notify the
            // listener or close the window.
            if (v.getId() == R.id.h) {
                if (filter != null) {
                    // Zero marks an unset date, matching the > 0 checks used before a range is
                    // displayed.
                    filter.setStartDate(0);
                    filter.setEndDate(0);
                    filter.setState(0);
                    filter.setPriorityList(new ArrayList<>());
                    filter.setRuleTypes(new ArrayList<>());
                    filter.setStatuses(new ArrayList<>());
                    statusAdapter.clearSelection();
                    ruleTypeAdapter.clearSelection();
                    dateRangeText.setText("");

                    // Re-selects the default state button so the radio group matches the reset.
                    stateGroup.check(R.id.Q);
                    priority100Box.setChecked(false);
                    priority101Box.setChecked(false);
                    priority102Box.setChecked(false);
                }
            }
            else if (v.getId() == R.id.e) {
                // Confirm needs both a listener and a filter from setFilter; otherwise the tap is
                // ignored and the window stays open.
                if (listener == null || filter == null) {
                    return;
                }

                ArrayList<Integer> statuses = new ArrayList<>();
                // The selected codes come out in the iteration order of the adapter's selected
                // map.
                Iterator<Integer> iterator = statusAdapter.getSelectedMap().keySet().iterator();
                while (iterator.hasNext()) {
                    statuses.add(iterator.next());
                }
                filter.setStatuses(statuses);

                ArrayList<Integer> ruleTypes = new ArrayList<>();
                iterator = ruleTypeAdapter.getSelectedMap().keySet().iterator();
                while (iterator.hasNext()) {
                    ruleTypes.add(iterator.next());
                }
                filter.setRuleTypes(ruleTypes);

                // Each checked box adds its fixed priority code; if no box is checked, the list is
                // empty.
                ArrayList<Integer> priorityList = new ArrayList<>();
                if (priority100Box.isChecked()) priorityList.add(100);
                if (priority101Box.isChecked()) priorityList.add(101);
                if (priority102Box.isChecked()) priorityList.add(102);
                filter.setPriorityList(priorityList);

                // A state of 0 means no button change was reported, so the default code 100 is
                // stored.
                filter.setState(state != 0 ? state : 100);

                // The listener receives the working copy itself, not a new object.
                listener.onFilterConfirmed(filter);

                // Dismissing runs the dismiss listener, so onDismissed arrives right after
                // onFilterConfirmed.
                dismiss();
            }
        }
    };

    public void initWindow(Context context) {
        // Views are bound before the view becomes the content, so the adapters and listeners exist
        // as soon as the window does.
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.h, null);
        bindViews(view);

        this.setContentView(view);
        // Full screen width; height follows the content.
        this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.k)));
        this.setAnimationStyle(R.style.a);

        // Every close goes through here, whether it comes from confirm, toggle or an outside tap.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) listener.onDismissed();
            }
        });
    }

    /**
     * Copies each field into a fresh filter, so the window's setters change this object and not
     * the caller's; the list fields still refer to the caller's lists. Returns this so it can be
     * chained with setListener.
     */
    public JobAllFilterWindow setFilter(JobStatusTypeFilter filter) {
        this.filter = new JobStatusTypeFilter();
        this.filter.setState(filter.getState());
        this.filter.setPriorityList(filter.getPriorityList());
        this.filter.setRuleTypes(filter.getRuleTypes());
        this.filter.setStatuses(filter.getStatuses());
        this.filter.setRuleList(filter.getRuleList());
        this.filter.setStatusList(filter.getStatusList());
        this.filter.setStartDate(filter.getStartDate());
        this.filter.setEndDate(filter.getEndDate());

        if (this.filter != null) {
            // A state other than 100, 101 or 102 leaves the radio group unchanged.
            state = this.filter.getState();
            if (state == 100) {
                stateGroup.check(R.id.Q);
            }
            else if (state == 101) {
                stateGroup.check(R.id.S);
            }
            else if (state == 102) {
                stateGroup.check(R.id.R);
            }

            // If there are rule options, the saved codes are selected and the adapter's items are
            // replaced with the option list; otherwise the label and list are hidden.
            if (this.filter.getRuleList() != null && !this.filter.getRuleList().isEmpty()) {
                ruleTypeAdapter.selectCodes(this.filter.getRuleTypes());
                ruleTypeAdapter.getFilters().clear();
                ruleTypeAdapter.getFilters().addAll(this.filter.getRuleList());
                ruleTypeAdapter.notifyDataSetChanged();
                ruleTypeLabel.setVisibility(View.VISIBLE);
                ruleTypeList.setVisibility(View.VISIBLE);
            }
            else {
                ruleTypeLabel.setVisibility(View.GONE);
                ruleTypeList.setVisibility(View.GONE);
            }

            if (this.filter.getStatusList() != null && !this.filter.getStatusList().isEmpty()) {
                statusAdapter.selectCodes(this.filter.getStatuses());
                statusAdapter.getFilters().clear();
                statusAdapter.getFilters().addAll(this.filter.getStatusList());
                statusAdapter.notifyDataSetChanged();
                statusLabel.setVisibility(View.VISIBLE);
                statusList.setVisibility(View.VISIBLE);
            }
            else {
                statusLabel.setVisibility(View.GONE);
                statusList.setVisibility(View.GONE);
            }

            List<Integer> priorityList = this.filter.getPriorityList();
            // A null or empty list leaves the boxes as they are.
            if (priorityList != null && !priorityList.isEmpty()) {
                priority100Box.setChecked(priorityList.contains(100));
                priority101Box.setChecked(priorityList.contains(101));
                priority102Box.setChecked(priorityList.contains(102));
            }

            // Both ends must be positive for the range text to be shown, as the two formatted
            // dates joined by the separator in the format string.
            if (filter.getStartDate() > 0 && filter.getEndDate() > 0) {
                String dateRange = String.format("%s至%s",
                        DateTime.formatDate(filter.getStartDate()),
                        DateTime.formatDate(filter.getEndDate()));
                dateRangeText.setText(dateRange);
            }
        }

        return this;
    }

    public JobAllFilterWindow setListener(OnSelectFilterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the window below the anchor, aligned to its end edge, or closes it if it is already
     * showing.
     */
    public void toggle(View view) {
        if (!isShowing()) {
            PopupWindowCompat.showAsDropDown(this, view, 0, 0, Gravity.END);
        }
        else {
            dismiss();
        }
    }

    /**
     * Does nothing before setFilter. A zero or negative bound is still stored but clears the
     * displayed text.
     */
    public void setDateRange(long startDate, long endDate) {
        if (filter != null) {
            filter.setStartDate(startDate);
            filter.setEndDate(endDate);

            if (startDate > 0 && endDate > 0) {
                String dateRange = String.format("%s至%s",
                        DateTime.formatDate(startDate),
                        DateTime.formatDate(endDate));
                dateRangeText.setText(dateRange);
            }
            else {
                dateRangeText.setText("");
            }
        }
    }

    /**
     * Host callbacks. onDismissed follows every close, including the one right after
     * onFilterConfirmed.
     */
    public interface OnSelectFilterListener {

        void onFilterConfirmed(JobStatusTypeFilter filter);

        void onDateRangeClick();

        void onDismissed();
    }
}
