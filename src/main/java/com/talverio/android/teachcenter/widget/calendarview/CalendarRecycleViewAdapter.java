/*
 * Binds one day per grid cell from a list given at construction. Each cell shows the day number,
 * styled by whether the day belongs to the displayed month and whether its key is in
 * selectedDates. Cells outside the month get the other-month color, no background and no click
 * handler. Tapping an in-month cell toggles a single selection: the map is cleared and either left
 * empty, when the selected day is tapped again, or given just that day. All cells are then rebound
 * and the same map goes to the listener. setSelectedDates swaps in a caller's map without calling
 * the listener.
 */
package com.talverio.android.teachcenter.widget.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;

import java.util.ArrayList;

/**
 * 月历View的Adapter
 */

public class CalendarRecycleViewAdapter extends RecyclerView.Adapter<CalendarRecycleViewAdapter.ViewHolder> {

    private Context context;
    private OnItemListener dateListener;
    /**
     * Keys are the string form of a date's idate. The click handler keeps at most one entry, but
     * setSelectedDates accepts any map.
     */
    private ArrayMap<String, BaseDateEntity> selectedDates;
    private ArrayList<BaseDateEntity> dates;


    public CalendarRecycleViewAdapter(Context context, ArrayList<BaseDateEntity> dates) {
        super();
        selectedDates = new ArrayMap<>();
        this.context = context;
        this.dates = dates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_calendar_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaseDateEntity date = dates.get(position);

        holder.dayText.setText(String.valueOf(date.day));
        if (!date.isSelfMonthDate) {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_other_month_text));
            // Holders are reused, so the handler and background are cleared here; otherwise a cell
            // last bound as a selected in-month day would keep both.
            holder.dayText.setOnClickListener(null);
            holder.dayText.setBackgroundResource(0);
        } else {
            // Null is treated as no selection here.
            if (selectedDates != null && selectedDates.containsKey(String.valueOf(date.idate))) {
                holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_selected_text));
                holder.dayText.setBackgroundResource(R.drawable.bg_calendar_selected);
            } else {
                holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_normal_text));
                holder.dayText.setBackgroundResource(0);
            }
            holder.dayText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The lookup uses the entity's idate field, while insertion below builds the
                    // key with CalendarTool.toIdate.
                    if (selectedDates.containsKey(String.valueOf(date.idate))) {
                        selectedDates.clear();
                    } else {
                        selectedDates.clear();
                        selectedDates.put(CalendarTool.toIdate(date.year, date.month, date.day) + "", date);
                    }
                    // Every cell rebinds, so the cell selected before loses its highlight.
                    notifyDataSetChanged();
                    if (dateListener != null) {
                        // The listener receives the adapter's own map, so later taps change what
                        // it holds.
                        dateListener.onDatesSelected(selectedDates);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dayText;

        public ViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_calendar_day);
        }
    }

    interface OnItemListener {
        void onDatesSelected(ArrayMap<String, BaseDateEntity> selectedDates);
    }

    public void setOnItemListener(OnItemListener dateListener) {
        this.dateListener = dateListener;
    }

    public void setSelectedDates(ArrayMap<String, BaseDateEntity> selectedDates) {
        this.selectedDates = selectedDates;
        notifyDataSetChanged();
    }
}
