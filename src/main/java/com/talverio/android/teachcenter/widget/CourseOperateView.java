/*
 * Titled grid of text options, three per row, where tapping an option toggles its selected look
 * and reports the tap to a listener. The inner adapter keeps two kinds of selection state: one
 * selected index for single-select mode, and a position-to-state map for multi-select mode or for
 * states set from outside. A click changes state only when a listener is set. It then updates the
 * state, calls the listener with the new selected flag and rebinds every item so the backgrounds
 * reflect the change.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseOperateView extends LinearLayout {
    private TextView titleView;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private OnItemClickListener itemClickListener;

    public CourseOperateView(Context context) {
        super(context);

        initView();
    }

    public CourseOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void setItems(List<String> items) {
        adapter.setItems(items);
    }

    public void setItemsArray(String... items) {
        adapter.setItemsArray(items);
    }

    /**
     * Any state of zero or more marks the item as selected on its next bind; the grid is not
     * refreshed here.
     */
    public void setItemState(int index, int state) {
        adapter.putSelectedState(index, state);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_course_operate, this);
        titleView = (TextView) findViewById(R.id.tv_operate_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_operate_items);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        adapter = new ItemAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Only the middle column (positions 1, 4, 7, …) gets 10dp on both sides, which
                // opens the gaps between the three columns.
                if (itemPosition % 3 == 1) {
                    int space = DisplayUtil.dip2px(getContext(), 10);
                    outRect.set(space, 0, space, 0);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
        // Passing null disables item clicks, because handleItemClick returns early without a
        // listener.
        if (adapter != null) {
            adapter.setListener(l);
        }
    }

    /**
     * Takes effect only in single-select mode; nothing is redrawn until the items are bound again.
     */
    public void setSelectedIndexWhenSingleSelect(int selectedIndex) {
        adapter.setSelectedIndex(selectedIndex);
    }

    public void setSingleSelect(boolean singleSelect) {
        adapter.singleSelect = singleSelect;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public interface OnItemClickListener {
        void onItemClick(View rootView, View view, int index, String item, boolean selected);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private OnItemClickListener listener;
        private boolean singleSelect = true;
        /**
         * -1 means no item is selected in single-select mode.
         */
        private int selectedIndex = -1;
        private List<String> items;
        /**
         * Keys are positions; a stored value above -1 counts as selected, whatever the mode.
         */
        private SparseIntArray selectedStates;

        private View rootView;

        ItemAdapter(View rootView) {
            this();
            this.rootView = rootView;
        }

        ItemAdapter() {
            items = new ArrayList<>(3);
            // <position, state>
            selectedStates = new SparseIntArray(3);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_operate, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.textView.setText(items.get(position));
            // position is captured at bind time; the full refresh after each click and each
            // setItems keeps it current.
            holder.textView.setOnClickListener(v -> handleItemClick(position, holder, v));
            // An item is selected if the map holds a value above -1 for its position, or if
            // single-select mode is on and it is the chosen index.
            if ((selectedStates.size() > 0 && selectedStates.get(position, -1) > -1)
                    || (singleSelect && position == selectedIndex)) {
                holder.textView.setBackgroundResource(R.drawable.bg_operate_item_selected);
            } else {
                holder.textView.setBackgroundResource(R.drawable.bg_operate_item_normal);
            }
        }

        private void handleItemClick(int position, ItemHolder holder, View v) {
            if (listener != null) {
                boolean selected;
                if (singleSelect) {
                    // Tapping the chosen item again clears the selection; tapping another moves
                    // it, e.g. tapping index 2 then 0 reports true for 0, with no separate
                    // callback for the item that lost it.
                    if (position != selectedIndex) {
                        selectedIndex = position;
                        selected = true;
                    } else {
                        selected = false;
                        selectedIndex = -1;
                    }
                } else {
                    // Multi-select toggles the position: if the map already counts it as selected,
                    // it is removed and reported false; otherwise the position is stored and
                    // reported true.
                    if (selectedStates.size() > 0 && selectedStates.get(position, -1) > -1) {
                        selected = false;
                        selectedStates.delete(position);
                    } else {
                        selected = true;
                        selectedStates.put(position, position);
                    }
                }
                listener.onItemClick(rootView, holder.textView, position, items.get(position), selected);
                // A full refresh makes the previously selected item in single-select mode lose its
                // background too.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list are not shown.
         */
        public void setItems(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void setItemsArray(String... items) {
            this.items.clear();
            this.items.addAll(Arrays.asList(items));
            notifyDataSetChanged();
        }

        public void putSelectedState(int index, int state) {
            selectedStates.put(index, state);
        }
    }
}
