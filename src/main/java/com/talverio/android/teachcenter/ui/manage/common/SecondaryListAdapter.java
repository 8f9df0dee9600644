/*
 * Flattens a list of groups into RecyclerView rows: each group gives one header row, followed by
 * exactly one sub row when it is expanded. expandStates holds one flag per group, at the same
 * index as in dataTrees. getItemCount, getItemViewType and onBindViewHolder all walk these flags,
 * through resolveItemStatus, to map a row position back to a group index and a row type.
 * Subclasses create and bind the holders for each type, and tapping a header flips its flag and
 * reports a single row insert or removal.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SecondaryListAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DataTree> dataTrees = new ArrayList<>();
    /**
     * One flag per group, true meaning its sub row is shown; read by index alongside dataTrees.
     */
    private List<Boolean> expandStates = new ArrayList<>();

    public SecondaryListAdapter() {
    }

    /**
     * Appends one true flag for each group in dataTrees, so newly loaded groups start expanded.
     */
    private void initExpandStates(List<Boolean> states) {
        for (int i = 0; i < this.dataTrees.size(); ++i) {
            states.add(true);
        }

    }

    public void updateData(List trees) {
        this.replaceData(trees);
    }

    /**
     * Order matters: dataTrees is replaced before flags are appended, because the flag count comes
     * from the new list, and the full refresh comes last.
     */
    private final void replaceData(List trees) {
        this.dataTrees = trees;
        this.initExpandStates(this.expandStates);
        this.notifyDataSetChanged();
    }

    public abstract void bindGroupHolder(RecyclerView.ViewHolder viewHolder, int groupIndex);

    public abstract void bindSubHolder(RecyclerView.ViewHolder viewHolder, int groupIndex);

    public abstract RecyclerView.ViewHolder createSubHolder(ViewGroup viewGroup);

    /**
     * Walks the groups, counting one row for each header and one more for each expanded group,
     * until the running count reaches or passes position. Example with flags [true, false, true]:
     * position 3 meets count 3 at i = 2, so it is group 2's header; position 1 finds count 2 > 1
     * at i = 1, so it is group 0's sub row.
     */
    private ItemStatus resolveItemStatus(int position) {
        ItemStatus is = new ItemStatus();
        int count = 0;

        int i;
        for (i = 0; i < this.expandStates.size(); ++i) {
            if (count == position) {
                is.setType(0);
                is.setIndex(i);
                break;
            }

            if (count > position) {
                is.setType(1);
                is.setIndex(i - 1);
                is.setOffset(position - (count - 1));
                break;
            }

            ++count;
            if (this.expandStates.get(i)) {
                ++count;
            }
        }

        // The loop ran out without a match, so the position lies past the last header and resolves
        // to the last group's sub row. Example: position 4 with flags [true, false, true] ends
        // with i = 3 and resolves to group 2.
        if (i >= this.expandStates.size()) {
            is.setIndex(i - 1);
            is.setType(1);
            is.setOffset(position - (count - 1));
        }

        return is;
    }

    public abstract RecyclerView.ViewHolder createGroupHolder(ViewGroup viewGroup);

    /**
     * An expanded group counts two rows and a collapsed group one, so flags [true, false, true]
     * give 5 rows.
     */
    public final int getItemCount() {
        if (this.expandStates.size() == 0) {
            return 0;
        } else {
            int count = 0;

            for (int i = 0; i < this.dataTrees.size(); ++i) {
                if (this.expandStates.get(i)) {
                    count += 2;
                } else {
                    ++count;
                }
            }

            return count;
        }
    }

    public final int getItemViewType(int position) {
        ItemStatus itemStatus = this.resolveItemStatus(position);
        return itemStatus.getType();
    }

    /**
     * 组项被点击展开或收起时回调。
     *
     * @param toggle   点击前该组是否处于展开状态。
     * @param holder   组持有者对象。
     * @param position 组项下标。
     */
    public abstract void onGroupToggled(Boolean toggle, GVH holder, int position);

    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Log.i("SecondaryListAdapter", "onBindViewHolder: " + getItemCount());
        // A group's header and its sub row resolve to the same group index, so subclasses bind by
        // group, not by row.
        final ItemStatus status = this.resolveItemStatus(position);
        DataTree dataTree = this.dataTrees.get(status.getIndex());
        if (status.getType() == 0) {
            this.bindGroupHolder(holder, status.getIndex());
            // The listener captures this bind's status, so it uses the group index resolved when
            // the row was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //根据点击标识符判断子项的展开与闭合
                    boolean off = false;
                    boolean on = true;
                    int position = status.getIndex();
                    // Collapsed case: report the old state, mark the group expanded, then insert
                    // its one sub row right after the header. The flag is set before notifying so
                    // that getItemCount already matches the new row count.
                    if (!expandStates.get(position)) {
                        onGroupToggled(off, (GVH) holder, position);
                        expandStates.set(position, on);
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, 1);
                    } else {
                        // Expanded case: report, mark collapsed and remove the one sub row after
                        // the header. The holder's current adapter position is used because
                        // earlier toggles may have moved this header.
                        onGroupToggled(on, (GVH) holder, position);
                        expandStates.set(position, off);
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, 1);
                    }

                }
            });
        } else if (status.getType() == 1) {
            this.bindSubHolder(holder, status.getIndex());
        }

    }

    /**
     * Type 0 builds a header holder and type 1 a sub holder, matching the types resolveItemStatus
     * reports.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return this.createGroupHolder(parent);
        } else {
            return viewType == 1 ? this.createSubHolder(parent) : null;
        }
    }

    /**
     * Result of mapping a row position: type 0 is a group header, type 1 a sub row, and index is
     * the group that both belong to.
     */
    private static class ItemStatus {
        private int index = 0;
        private int type;

        public ItemStatus() {
        }

        public int getIndex() {
            return this.index;
        }

        public int getType() {
            return this.type;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        // 偏移量不保存
        public void setOffset(int i) {
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
