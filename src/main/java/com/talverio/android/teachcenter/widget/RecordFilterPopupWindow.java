/*
 * Shows a dropdown filter panel with two tabs, a two-column grid of work types and a calendar, and
 * reports the chosen type ids and date to an OnSelectFiterListener. The grid adapter keeps the
 * checked flags on its FilterBean list and passes its selected-id map back through setSelectedIds.
 * The calendar passes each picked date through setSelectedDate, so the outer fields track the
 * current pick. Confirm collects those fields, notifies the listener and plays the exit animation;
 * reset and restoreSelection rewrite both the adapter flags and the fields. The window closes only
 * after the exit animation finishes.
 */
package com.talverio.android.teachcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.FilterBean;
import com.talverio.android.teachcenter.widget.calendarview.SimpleCalendarView;

import java.util.ArrayList;
import java.util.List;

public class RecordFilterPopupWindow {
    private PopupWindow popupWindow;
    private ImageView typeArrow;
    private TextView typeTab;
    private ImageView dateArrow;
    private TextView dateTab;
    private RecyclerView recyclerView;

    private OnSelectFiterListener selectListener;
    private View.OnClickListener clickListener = this::handleClick;

    /**
     * Maps each selected type id to itself, and confirm reads only the values. After the first
     * grid click this field points at the adapter's own map, so clearing it in reset also empties
     * the adapter's map.
     */
    private ArrayMap<Long, Long> selectedIds = new ArrayMap<>();
    /**
     * Date reported by SimpleCalendarView; reset sets it back to 0.
     */
    private long selectedDate;
    private SimpleCalendarView calendarView;

    private WorkTypeAdapter adapter;
    private View contentView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private LinearLayout container;

    public RecordFilterPopupWindow(Context context) {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_enter);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_exit);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_record_filter, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOnDismissListener(() -> {

        });

        container = contentView.findViewById(R.id.ll_content);
        typeTab = contentView.findViewById(R.id.tv_type);
        dateTab = contentView.findViewById(R.id.tv_date);
        calendarView = contentView.findViewById(R.id.calendar_view);

        recyclerView = contentView.findViewById(R.id.rv_type);
        typeArrow = contentView.findViewById(R.id.iv_type_arrow);
        dateArrow = contentView.findViewById(R.id.iv_date_arrow);

        contentView.findViewById(R.id.ll_type_tab).setOnClickListener(clickListener);

        contentView.findViewById(R.id.ll_date_tab).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_reset).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
        contentView.findViewById(R.id.v_outside).setOnClickListener(clickListener);
        // Types are laid out two per row, and the decoration below adds 15dp above and to the left
        // of every cell.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The list is built once here. Reset and restoreSelection later change these same
        // FilterBean objects through adapter.filters.
        adapter = new WorkTypeAdapter(createFilterList());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.top = outRect.left = DisplayUtil.dip2px(parent.getContext(), 15);
            }
        });

        recyclerView.setAdapter(adapter);

        // Both callbacks replace the outer state as soon as a type or date is picked, not at
        // confirm time.
        adapter.setClickListener(this::setSelectedIds);
        calendarView.setSelectDateListener(this::setSelectedDate);

    }


    /**
     * Does nothing when the window is hidden. Otherwise the content container plays the exit
     * animation first, and the window is dismissed only from onAnimationEnd, so the popup stays on
     * screen while the animation runs.
     */
    private void hideWithAnimation() {
        if (popupWindow != null && popupWindow.isShowing()) {
            container.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Builds the id list from the map values. Every entry is stored as id to id, so the result is
     * the selected type ids. A grid click leaves at most one entry, while restoreSelection may add
     * several. An empty list is passed when nothing is checked, and the listener fires before the
     * exit animation starts.
     */
    private void confirm() {
        ArrayList<Long> idsList = new ArrayList<>();
        for (Long id : selectedIds.keySet()) {
            idsList.add(selectedIds.get(id));
        }
        if (selectListener != null) {
            selectListener.onSelected(idsList, selectedDate);
        }

        hideWithAnimation();
    }


    /**
     * Pairs entry i of MenuPopupWindow.itemTypesAlt with entry i of itemLabelsAlt, looping over
     * the labels array, so the types array must be at least as long.
     */
    private ArrayList<FilterBean> createFilterList() {
        ArrayList<FilterBean> list = new ArrayList<>();
        for (int i = 0; i < MenuPopupWindow.itemLabelsAlt.length; i++) {
            list.add(new FilterBean(MenuPopupWindow.itemTypesAlt[i], MenuPopupWindow.itemLabelsAlt[i]));
        }
        return list;
    }

    private void setSelectedIds(ArrayMap<Long, Long> ids) {
        this.selectedIds = ids;
    }

    private void setSelectedDate(long date) {
        this.selectedDate = date;
    }

    /**
     * A tab click switches which panel is visible and swaps the text colors and arrow icons,
     * leaving selections untouched. The outside view closes the popup without notifying the
     * listener.
     */
    private void handleClick(View view) {
        if (view.getId() == R.id.ll_type_tab) {
            recyclerView.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.GONE);
            typeTab.setTextColor(view.getContext().getResources().getColor(R.color.color_highlight));
            dateTab.setTextColor(view.getContext().getResources().getColor(R.color.text_gray));
            typeArrow.setImageResource(R.drawable.ic_tab_arrow_selected);
            dateArrow.setImageResource(R.drawable.ic_tab_arrow_normal);
        } else if (view.getId() == R.id.ll_date_tab) {
            recyclerView.setVisibility(View.GONE);
            calendarView.setVisibility(View.VISIBLE);
            typeTab.setTextColor(view.getContext().getResources().getColor(R.color.text_gray));
            dateTab.setTextColor(view.getContext().getResources().getColor(R.color.color_highlight));
            typeArrow.setImageResource(R.drawable.ic_tab_arrow_normal);
            dateArrow.setImageResource(R.drawable.ic_tab_arrow_selected);
        } else if (view.getId() == R.id.btn_reset) {
            reset();
        } else if (view.getId() == R.id.btn_confirm) {
            confirm();
        } else if (view.getId() == R.id.v_outside) {
            hideWithAnimation();
        }
    }

    /**
     * Unchecks every type, redraws the grid, clears the ids and the date, and clears the calendar.
     * It neither notifies the listener nor closes the popup, so the cleared filter is reported
     * only after a confirm.
     */
    private void reset() {
        for (FilterBean filter : adapter.filters) {
            filter.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        selectedIds.clear();
        selectedDate = 0;
        calendarView.clearSelection();
    }

    public void setSelectListener(OnSelectFiterListener selectListener) {
        this.selectListener = selectListener;
    }

    public void show(View parent) {
        showAt(parent, 0, 0);
    }

    /**
     * Toggles the popup: when hidden it opens anchored to parent, and when showing it plays the
     * exit animation. measure(0, 0) passes UNSPECIFIED specs, so both heights are the views'
     * natural sizes. The screen height comes from whichever context is an Activity; if neither is,
     * it stays 0 and the popup opens above the anchor.
     */
    public void showAt(View parent, int xOff, int yOff) {
        if (popupWindow == null || contentView == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            contentView.measure(0, 0);
            int contentHeight = contentView.getMeasuredHeight();
            parent.measure(0, 0);
            int parentHeight = parent.getMeasuredHeight();
            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            int screenHeight = 0;
            if (parent.getContext() instanceof Activity) {
                screenHeight = DisplayUtil.getScreenHeight((Activity) parent.getContext());
            } else {

                if (contentView.getContext() instanceof Activity) {
                    screenHeight = DisplayUtil.getScreenHeight((Activity) contentView.getContext());
                }
            }

            // show below the anchor if there is room, otherwise above it
            int parentBottom = location[1] + parentHeight;
            // Example: screen 2000px, anchor top 1400 and height 100 leave 500px below. A 600px
            // panel does not fit there, so the else branch shifts it up by 600 + 100 to sit above
            // the anchor, and yOff is not used.
            int leftScreenHeight = screenHeight - parentBottom;
            if (leftScreenHeight > contentHeight) {
                PopupWindowCompat.showAsDropDown(popupWindow, parent, xOff, yOff, Gravity.END);
            } else {
                PopupWindowCompat.showAsDropDown(popupWindow, parent, xOff, -contentHeight - parentHeight, Gravity.END);
            }

            // Animates the inner container, in addition to the window's own animation style.
            container.startAnimation(showAnimation);
        } else {
            hideWithAnimation();
        }
    }

    /**
     * Checks each adapter filter whose id matches an entry in ids and adds that id to selectedIds,
     * so several ids can be selected here, unlike a grid click. Null ids are skipped, and a null
     * or empty list leaves existing checks alone. The date is always applied to both the calendar
     * and the field.
     */
    public void restoreSelection(ArrayList<Long> ids, long date) {
        if (ids != null && !ids.isEmpty()) {
            for (Long id : ids) {
                if (id != null && adapter.filters != null) {
                    for (FilterBean filter : adapter.filters) {
                        if (id == filter.getId()) {
                            filter.setChecked(true);
                            selectedIds.put(id, id);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        calendarView.setDate(date);
        this.selectedDate = date;
    }

    /**
     * Receives the selected type ids and the date when confirm is pressed.
     */
    public interface OnSelectFiterListener {
        void onSelected(ArrayList<Long> ids, long date);
    }

    /**
     * Single-choice grid of work types. The checked flags live on the FilterBean objects
     * themselves, so they survive rebinding.
     */
    private static class WorkTypeAdapter extends RecyclerView.Adapter<WorkTypeAdapter.FilterHolder> {

        public OnSelectIdClickListener clickListener;
        /**
         * Holds at most one id after any click, and the same instance is passed to the listener
         * each time.
         */
        private ArrayMap<Long, Long> selectedIds = new ArrayMap<>();

        class FilterHolder extends RecyclerView.ViewHolder {
            private TextView label;

            public FilterHolder(@NonNull View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_name);
            }
        }

        public List<FilterBean> filters;

        public WorkTypeAdapter(List<FilterBean> filters) {
            this.filters = filters;
        }

        /**
         * Unchecks every other filter, then toggles the clicked one, so a second tap on a checked
         * item leaves nothing selected. Example: with B checked, tapping A unchecks B, checks A
         * and makes the map {A: A}; tapping A again empties the map. The whole list is then
         * redrawn and the listener receives the map.
         */
        private void onItemClick(FilterBean bean, View view) {
            //先重置，再选中
            for (FilterBean filter : filters) {
                if (bean.getId() != filter.getId()) {
                    filter.setChecked(false);
                }
            }

            bean.setChecked(!bean.isChecked());
            selectedIds.clear();
            if (bean.isChecked()) {
                selectedIds.put(bean.getId(), bean.getId());
            }
            notifyDataSetChanged();

            if (clickListener != null) {
                clickListener.onIdsChanged(selectedIds);
            }

        }

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_type, parent, false));
        }

        public void setClickListener(OnSelectIdClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public interface OnSelectIdClickListener {
            void onIdsChanged(ArrayMap<Long, Long> selectedIds);
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        /**
         * Checked items get the highlight color and the checked background. The click listener is
         * rebound on every bind so it refers to the bean now at this position.
         */
        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
            FilterBean filter = filters.get(position);
            holder.label.setText(filter.getName());
            if (filter.isChecked()) {
                holder.label.setTextColor(holder.label.getResources().getColor(R.color.color_highlight));
                holder.label.setBackgroundResource(R.drawable.bg_item_checked);
            } else {
                holder.label.setTextColor(holder.label.getResources().getColor(R.color.text_dark));
                holder.label.setBackgroundResource(R.drawable.bg_item_normal);
            }

            holder.itemView.setOnClickListener(view -> onItemClick(filter, view));
        }
    }
}
