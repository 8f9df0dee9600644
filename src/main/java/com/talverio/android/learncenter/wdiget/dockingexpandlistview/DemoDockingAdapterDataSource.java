/*
 * Holds course catalogs as groups and their class hours as children for a docking expandable list,
 * and builds the row views. Callers fill it in order. addGroup opens a new group at the next
 * index, and each addClassHour appends to the latest group, so groups and their child lists share
 * the keys 0 to n-1; clear starts over at -1. Child rows follow one of two styles: catalog headers
 * that cannot be clicked, or lessons whose icon, lock, background and status text come from the
 * hour's learn, enable, type and homework fields. Clicks on unlocked lessons go to the
 * OnItemClickListener given at construction.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.CourseCatalog;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter.IDockingAdapterDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DemoDockingAdapterDataSource implements IDockingAdapterDataSource {


    private Context context;

    /**
     * Keys are always 0 to size-1 in the order groups were added, which getGroup relies on when it
     * checks the position against size.
     */
    private HashMap<Integer, CourseCatalog> groups = new HashMap<>();

    /**
     * Kept in step with groups: each new group gets an empty list under the same key.
     */
    private SparseArray<List<ClassHour>> children = new SparseArray<>();

    /**
     * Index of the latest group; -1 means none has been added yet.
     */
    private int groupIndex = -1;

    private OnItemClickListener itemClickListener;


    public DemoDockingAdapterDataSource(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public ClassHour getChild(int groupPosition, int childPosition) {
        // Returns null for an unknown group or an out-of-range child rather than throwing.
        if (children.get(groupPosition) != null) {
            List<ClassHour> childHours = children.get(groupPosition);
            if (childPosition >= 0 && childPosition < childHours.size()) {
                return childHours.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (children.get(groupPosition) != null) {
            return children.get(groupPosition).size();
        }
        return 0;
    }

    public DemoDockingAdapterDataSource addClassHour(ClassHour hour) {
        // Before any addGroup the index is -1, no list exists for it, and the hour is silently
        // dropped.
        if (children.get(groupIndex) != null) {
            children.get(groupIndex).add(hour);
        }
        return this;
    }

    public DemoDockingAdapterDataSource addGroup(CourseCatalog item) {
        // A catalog equal to one already added is ignored, so later addClassHour calls go to
        // whichever group was added last. Example: addGroup(a), addClassHour(h1), addGroup(b),
        // addClassHour(h2) gives group 0 = a with [h1] and group 1 = b with [h2].
        if (!groups.containsValue(item)) {
            groupIndex++;
            groups.put(groupIndex, item);
            children.put(groupIndex, new ArrayList<ClassHour>());
        }
        return this;
    }

    public void clear() {
        groups.clear();
        children.clear();
        groupIndex = -1;
    }

    @Override
    public CourseCatalog getGroup(int groupPosition) {
        // Because the keys are contiguous, this range check matches a key lookup; anything outside
        // it returns null.
        if (groupPosition >= 0 && groupPosition < groups.size()) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The margin is computed with the parent's context, while inflation uses the one given at
        // construction.
        Context con = parent.getContext();
        List<ClassHour> hours = children.get(groupPosition);
        if (hours != null && childPosition >= 0 && childPosition <= hours.size()) {
            ViewHolder holder;
            // Rows are recycled, so both branches below set the lock icon, type icon visibility,
            // enabled state and click listener for the row they draw.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.w, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ClassHour hour = hours.get(childPosition);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
            int margin = DisplayUtil.dpToPx(con, 15);
            // Catalog rows act as headers: bottom margin only, fixed colours, no icons, not
            // clickable and empty status text.
            if (hour.isCat()) {
                holder.nameText.setText(new StringBuilder().append(hour.getIndexStr()).append(" ").append(hour.getName()).toString());

                params.setMargins(0, 0, 0, margin);
                holder.root.setLayoutParams(params);
                holder.root.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.k));
                holder.nameText.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.e));


                holder.typeIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
                holder.root.setEnabled(false);
                holder.root.setOnClickListener(null);
                holder.statusText.setText("");
            } else {
                holder.nameText.setText(new StringBuilder().append(hour.getIndexStr()).append("、 ").append(hour.getName()).toString());
                params.setMargins(margin, 0, margin, margin);
                holder.root.setLayoutParams(params);
                holder.typeIcon.setVisibility(View.VISIBLE);
                // The flag is true when getIsLearn() is 0, and setTypeIcon uses it to pick the
                // second drawable of each pair.
                setTypeIcon(hour, hour.getIsLearn() == 0 ? true : false, holder.typeIcon);
                // Only lessons with a nonzero enable flag are clickable; the listener captures
                // this row's position and hour.
                if (hour.getIsEnableLearn() == 0) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.root.setEnabled(false);
                    holder.root.setOnClickListener(null);
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                    holder.root.setEnabled(true);
                    holder.root.setOnClickListener(view -> notifyItemClick(childPosition, hour, view));
                }


                // The learn flag picks the colours and one of two background pairs; within each
                // pair a separate drawable marks the hour whose id equals the last lesson id.
                if (hour.getIsLearn() == 0) {
                    holder.nameText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.b));
                    if (hour.getLastEducationLessonId() == hour.getClassHourId()) {
                        holder.root.setBackgroundResource(R.drawable.e);
                    } else {
                        holder.root.setBackgroundResource(R.drawable.f);
                    }
                    if (hour.getType() == 108) {
                        // Type 108 shows a time range: start date-time to end time when both fall
                        // on the same day, otherwise dashed start and end dates.
                        if (DateTime.isSameDay(hour.getStartTime(), hour.getEndTime())) {
                            holder.statusText.setText(DateTime.formatDateTime(hour.getStartTime()) + "~" + DateTime.formatTime(hour.getEndTime()));
                        } else {
                            holder.statusText.setText(DateTime.formatDashedDate(hour.getStartTime()) + "~" + DateTime.formatDashedDate(hour.getEndTime()));
                        }
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.e));
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                    }
                } else {
                    holder.nameText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.f));
                    if (hour.getLastEducationLessonId() == hour.getClassHourId()) {
                        holder.root.setBackgroundResource(R.drawable.d);
                    } else {
                        holder.root.setBackgroundResource(R.drawable.c);
                    }
                    // With a nonzero learn flag, type 108 shows a fixed label only when
                    // isCanSign() is true. Type 109 shows one label when feedback ids are
                    // non-empty, else another when material ids are non-empty. Every other case
                    // hides the status.
                    if (hour.getType() == 108 && hour.isCanSign()) {
                        holder.statusText.setText("已签到");
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.f));
                    } else if (hour.getType() == 109) {


                        if (hour.getFeedBackVidoeIds() != null && !hour.getFeedBackVidoeIds().isEmpty()) {
                            holder.statusText.setText("已评阅");
                            holder.statusText.setVisibility(View.VISIBLE);
                        } else if (hour.getRealiaMatterIds() != null && hour.getRealiaMatterIds().size() > 0) {
                            holder.statusText.setText("等待评阅");
                            holder.statusText.setVisibility(View.VISIBLE);
                        } else {
                            holder.statusText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                    }
                }


                // Types 110 and 102 override the status set above, whatever the learn flag. Type
                // 110 makes the status visible; for homework status 102 it maps score codes 100 to
                // 103 to four labels and any other score to empty text, and status 100 clears the
                // text.
                if (hour.getType() == 110) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    if (hour.getHomeworkStatus() == 102) {
                        holder.statusText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.h));
                        holder.statusText.setText(hour.getHomeworkScore() == 100 ? "优秀" : (hour.getHomeworkScore() == 101 ? "良好" : (hour.getHomeworkScore() == 102 ? "及格" : (hour.getHomeworkScore() == 103 ? "不及格" : ""))));
                    } else if (hour.getHomeworkStatus() == 100) {
                        holder.statusText.setText("");
                    } else if (hour.getHomeworkStatus() == 101) {
                        holder.statusText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.a));
                        holder.statusText.setText("待批改");
                    }
                } else if (hour.getType() == 102) {
                    // Type 102 always uses the date-time to time form, even when the two times
                    // fall on different days, unlike the type 108 case above.
                    holder.statusText.setText(String.format("%s-%s", DateTime.formatDateTime(hour.getStartTime()), DateTime.formatTime(hour.getEndTime())));
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.f));
                }
            }
            return convertView;
        } else {
            // An unknown group yields null instead of a row.
            return null;
        }
    }

    /**
     * Each listed type code maps to a pair of drawables and the flag picks between them; any other
     * type uses the default pair.
     */
    private void setTypeIcon(ClassHour hour, boolean blue, ImageView img) {
        switch (hour.getType()) {
            case 107: {
                if (!blue) {
                    img.setImageResource(R.drawable.C);
                } else {
                    img.setImageResource(R.drawable.B);
                }
                break;
            }
            case 110: {
                if (!blue) {
                    img.setImageResource(R.drawable.w);
                } else {
                    img.setImageResource(R.drawable.v);
                }
                break;
            }
            case 102: {
                if (!blue) {
                    img.setImageResource(R.drawable.y);
                } else {
                    img.setImageResource(R.drawable.x);
                }
                break;
            }
            case 100: {
                if (!blue) {
                    img.setImageResource(R.drawable.N);
                } else {
                    img.setImageResource(R.drawable.M);
                }
                break;
            }
            case 105: {
                if (!blue) {
                    img.setImageResource(R.drawable.L);
                } else {
                    img.setImageResource(R.drawable.K);
                }
                break;
            }
            case 108: {
                if (!blue) {
                    img.setImageResource(R.drawable.J);
                } else {
                    img.setImageResource(R.drawable.I);
                }
                break;
            }
            default: {
                if (!blue) {
                    img.setImageResource(R.drawable.P);
                } else {
                    img.setImageResource(R.drawable.O);
                }
                break;
            }
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // The position is checked against the map keys, so unknown positions return null.
        if (groupPosition >= 0 && groups.containsKey(groupPosition)) {
            GroupViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.x, parent, false);
                holder = new GroupViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) view.getTag();
            }
            CourseCatalog item = groups.get(groupPosition);
            // Numbering is 1-based: the group at position 0 is titled "1. " followed by its name.
            holder.title.setText(new StringBuilder().append(groupPosition + 1).append(". ").append(item.getName()).toString());
            // The arrow is set from the expanded state on every bind, so recycled headers stay
            // correct.
            holder.arrow.setImageResource(isExpanded ? R.drawable.A : R.drawable.z);
        } else {
            return null;
        }
        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Every child uses the same layout, so there is a single child type, 0.
        return 0;
    }

    public class GroupViewHolder {
        TextView title;
        ImageView arrow;

        public GroupViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.v);
            arrow = (ImageView) itemView.findViewById(R.id.u);
        }
    }

    public class ViewHolder {
        View root;
        TextView nameText;
        TextView statusText;
        ImageView lockIcon;
        ImageView typeIcon;

        public ViewHolder(View itemView) {
            root = itemView.findViewById(R.id.b0);
            typeIcon = itemView.findViewById(R.id.N);
            nameText = itemView.findViewById(R.id.m1);
            statusText = itemView.findViewById(R.id.Y0);
            lockIcon = itemView.findViewById(R.id.A);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, ClassHour classHour);
    }


    /**
     * The listener gets the child position within its group, not the group position, and the
     * clicked view is not passed on.
     */
    private void notifyItemClick(int position, ClassHour classHour, View view) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position, classHour);
        }
    }
}
