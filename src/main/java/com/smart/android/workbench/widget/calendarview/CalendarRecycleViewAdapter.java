/*
 * Binds the calendar's date list to day cells and overlays sign-in records. Each position takes
 * its date from dates. A current-month date is looked up in recordMap by String.valueOf(idate),
 * and a match sets the mark, text colour, extra-record icon and a click that passes the record to
 * OnItemListener. setRecordMap swaps in a new map and rebinds every cell.
 */
package com.smart.android.workbench.widget.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.SignAllDayModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarRecycleViewAdapter extends RecyclerView.Adapter<CalendarRecycleViewAdapter.ViewHolder> {
    private Context context;

    /**
     * List from the caller, indexed by adapter position; its size is the item count.
     */
    private ArrayList<SignAllDayModel> dates;

    /**
     * Keyed by the decimal string of a date's idate. It starts empty, so binding before
     * setRecordMap finds no records.
     */
    private HashMap<String, SignAllDayModel> recordMap = new HashMap<>();

    public CalendarRecycleViewAdapter(Context context, ArrayList<SignAllDayModel> cal) {
        this.context = context;
        this.dates = cal;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_calendar_item, viewGroup, false);
        return new ViewHolder(view);
    }

    private OnItemListener itemListener;

    //添加对新创建item项的监听方法
    public void setOnItemListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Null is accepted, because binding checks for it and then treats every date as having no
     * record.
     */
    public void setRecordMap(HashMap<String, SignAllDayModel> recordMap) {
        this.recordMap = recordMap;
        notifyDataSetChanged();
    }

    /**
     * Every branch sets the mark, colour, click listener and icon, because a recycled holder keeps
     * whatever its previous position left. For example, a cell reused from a clickable recorded
     * day must lose its listener when it shows a plain date.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final SignAllDayModel dto = dates.get(position);

        viewHolder.dayText.setText(String.valueOf(dto.day));

        // Dates outside the displayed month are greyed and never clickable, even when the map
        // holds a record for them.
        if (!dto.isSelfMonthDate) {
            viewHolder.markView.setVisibility(View.GONE);
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.label_text_26));
            viewHolder.dayText.setOnClickListener(null);
            viewHolder.recordIcon.setVisibility(View.GONE);
        } else {
            if (recordMap != null && recordMap.containsKey(String.valueOf(dto.idate))) {
                // Overwriting year, month and day from the date entry means the listener receives
                // a record that carries its calendar date; this changes the object stored in the
                // map.
                final SignAllDayModel record = recordMap.get(String.valueOf(dto.idate));
                record.year = dto.year;
                record.month = dto.month;
                record.day = dto.day;
                // Status 101 hides the mark and colours by getNormal; 102 shows the mark; other
                // statuses hide the mark and use the plain current-month colour.
                if (record.getStatus() == 101) {
                    viewHolder.markView.setVisibility(View.GONE);
                    if (record.getNormal() == 1) {
                        viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.label_text_0D));
                    } else {
                        viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.label_text_0C));
                    }
                } else if (record.getStatus() == 102) {
                    viewHolder.markView.setVisibility(View.VISIBLE);
                    viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.label_text_15));
                } else {
                    viewHolder.markView.setVisibility(View.GONE);
                    viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.label_text_2C));
                }

                viewHolder.dayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so one set after binding still
                        // receives taps.
                        if (itemListener != null) {
                            itemListener.onItemClick(record);
                        }
                    }
                });
                // The icon shows only for a non-null, non-empty extra record list.
                if (record.getExtraRecords() != null && !record.getExtraRecords().isEmpty()) {

                    viewHolder.recordIcon.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.recordIcon.setVisibility(View.GONE);
                }

            } else {
                // Current-month dates with no record get the same colour as records of other
                // statuses, but they cannot be clicked.
                viewHolder.markView.setVisibility(View.GONE);
                viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.label_text_2C));
                viewHolder.dayText.setOnClickListener(null);
                viewHolder.recordIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Package-visible callback; CalendarRecycleView registers itself as the listener.
     */
    interface OnItemListener {
        void onItemClick(SignAllDayModel date);
    }

    /**
     * Looks up the three child views once for each inflated cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView markView;
        private TextView dayText;
        private ImageView recordIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            markView = itemView.findViewById(R.id.tap_mark);
            dayText = itemView.findViewById(R.id.day_date);
            recordIcon = itemView.findViewById(R.id.record_icon);
        }
    }
}
