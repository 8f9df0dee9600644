/*
 * A dialog summarising one day of clock records: a title, start and end labels, one sign row in a
 * morning slot and one in an afternoon slot, and a height-limited list of name/value records. The
 * caller passes everything to setData before the dialog is first shown. onCreate inflates the
 * layout, binds the views, fills the labels, lets addSignViews place the sign rows and builds an
 * InfoAdapter over the records list. Each SignBuilder supplies a row's type, status, statusUi,
 * signTime and location.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.MyRecordInfo;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class ClockDayDetailsDialog extends Dialog{
    private TextView                    titleView;
    private LinearLayout afternoonContainer;
    private LinearLayout morningContainer;
    private TextView                    offTimeView;
    private TextView                    onTimeView;
    /**
     * Kept as passed to setData, not copied; read once in onCreate.
     */
    private ArrayList<ClockDayDetailsDialog.SignBuilder> signBuilders;
    private List<MyRecordInfo> records;
    private ClockDayDetailsDialog.InfoAdapter     adapter;
    private MaxHeightRecyclerView       recyclerView;
    private String                      title;
    private String                      onTimeText = "";
    private String                      offTimeText = "";
    private boolean hasShift;
    private View infoContainer;

    public ClockDayDetailsDialog(Context context) {
        super(context, R.style.d);
    }

    /**
     * Builds one row per SignBuilder and routes it by type: 101 goes to morningContainer, 102 and
     * 103 to afternoonContainer, and any other type is inflated and dropped. Each container is
     * emptied before adding, so it keeps only the last matching builder; two type 101 builders
     * leave just the second.
     */
    private void addSignViews(ArrayList<SignBuilder> signs) {
        if (signs != null && !signs.isEmpty()){

            for (SignBuilder builder : signs) {
                // Inflated with a null parent, so the row's root layout attributes from XML are
                // not applied when it is added.
                View temp = LayoutInflater.from(getContext()).inflate(R.layout.G, null);
                TextView timeText = temp.findViewById(R.id.S1);
                TextView locationText = temp.findViewById(R.id.R1);
                TextView statusText = temp.findViewById(R.id.B2);
                // Status 103 replaces the time with a fixed message and hides the location; other
                // statuses format signTime with DateTime.formatTime and show the location only
                // when it is non-empty.
                if (builder.status == 103) {
                    timeText.setText("没有打卡");
                    locationText.setVisibility(View.GONE);
                }else {
                    timeText.setText("打卡时间 " + DateTime.formatTime(builder.signTime));
                    if (!TextUtils.isEmpty(builder.location)) {
                        locationText.setText(builder.location);
                        locationText.setVisibility(View.VISIBLE);
                    }else {
                        locationText.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(builder.statusUi)) {
                    statusText.setText(builder.statusUi);
                    statusText.setVisibility(View.VISIBLE);
                    // Status 104 and 105 get a different badge background from the rest; the badge
                    // is shown only when statusUi has text.
                    if (builder.status==104||builder.status==105) {
                        statusText.setBackgroundResource(R.drawable.b);
                    }else {
                        statusText.setBackgroundResource(R.drawable.a);
                    }
                }else {
                    statusText.setVisibility(View.GONE);
                }

                Context context = getContext();
                int type = builder.type;

                if (type == 101) {
                    // Morning rows get 50dp of bottom padding, afternoon rows 15dp.
                    temp.setPadding(0,0,0, DisplayUtil.dip2px(context,50));

                    morningContainer.removeAllViews();
                    morningContainer.addView(temp);
                }else if (type == 102||type == 103) {
                    temp.setPadding(0,0,0, DisplayUtil.dip2px(context,15));
                    afternoonContainer.removeAllViews();
                    afternoonContainer.addView(temp);
                }
            }
        }

        // When no morning row was added, a placeholder row keeps the morning slot's space and 50dp
        // padding; its location and status are INVISIBLE, which keeps their space where GONE would
        // not. The afternoon slot gets no placeholder.
        if (morningContainer.getChildCount()<1) {
            View temp = LayoutInflater.from(getContext()).inflate(R.layout.G, null);
            TextView locationText = temp.findViewById(R.id.R1);
            TextView statusText = temp.findViewById(R.id.B2);
            locationText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            temp.setPadding(0,0,0, DisplayUtil.dip2px(getContext(),50));
            morningContainer.addView(temp);
        }
    }

    /**
     * Stores references only; views are filled in onCreate, which a Dialog runs once, so calling
     * this after creation does not change what is shown.
     */
    public ClockDayDetailsDialog setData(String title, boolean hasShift, String on,
                                         String off, ArrayList<SignBuilder> signs, List<MyRecordInfo> records) {
        this.title=title;
        this.signBuilders=signs;
        this.onTimeText = on;
        this.offTimeText = off;
        this.hasShift = hasShift;
        this.records = records;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.T);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = findViewById(R.id.X1);
        onTimeView = findViewById(R.id.C2);
        offTimeView = findViewById(R.id.c2);
        afternoonContainer = (LinearLayout) findViewById(R.id.z0);
        morningContainer = (LinearLayout) findViewById(R.id.x0);
        recyclerView = findViewById(R.id.Z0);
        infoContainer = findViewById(R.id.X0);


        titleView.setText(title);
        if (hasShift) {
            // With a shift both labels carry the times, and an empty time leaves just the prefix;
            // without a shift fixed labels are shown.
            onTimeView.setText("上班时间  " + (TextUtils.isEmpty(onTimeText)?"":onTimeText));
            offTimeView.setText("下班时间  " + (TextUtils.isEmpty(offTimeText)?"":offTimeText));
        }else{
            onTimeView.setText("上班打卡");
            offTimeView.setText("下班打卡");
        }
        addSignViews(signBuilders);
        recyclerView.setMaxHeight(DisplayUtil.dip2px(getContext(),107));

        // A null records becomes an empty list so InfoAdapter's getItemCount can call size, and
        // the info section is then hidden.
        if (records == null) {
            records = new ArrayList<>();
        }

        adapter = new InfoAdapter(records);
        recyclerView.setAdapter(adapter);
        infoContainer.setVisibility(records == null ||records.isEmpty()?View.GONE:View.VISIBLE);
    }


    /**
     * Binds each MyRecordInfo's name and value into a row; it holds the list passed in, so later
     * changes to that list show only after a notify call.
     */
    private static class InfoAdapter extends RecyclerView.Adapter<ClockDayDetailsDialog.InfoViewHolder>{
        private List<MyRecordInfo> items;

        public InfoAdapter(List<MyRecordInfo> item) {
            items = item;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ClockDayDetailsDialog.InfoViewHolder holder, int position) {
            MyRecordInfo item = items.get(position);
            holder.nameView.setText(item.getName());
            holder.valueView.setText(item.getValue());
        }

        @NonNull
        @Override
        public ClockDayDetailsDialog.InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClockDayDetailsDialog.InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.x, parent, false));
        }
    }

    private static class InfoViewHolder extends RecyclerView.ViewHolder{
        LinearLayout indentLayout;
        TextView nameView;
        TextView valueView;
        View divider;
        RelativeLayout rootLayout;

        /**
         * Restyles every row once at creation: hides the divider, sets the value color and row
         * background, indents the inner layout 15dp on the left and pads the name 15dp on both
         * sides.
         */
        public InfoViewHolder(View v) {
            super(v);
            indentLayout = (LinearLayout) v.findViewById(R.id.C0);
            nameView = (TextView) v.findViewById(R.id.w2);
            valueView = (TextView) v.findViewById(R.id.D2);
            divider = v.findViewById(R.id.N);
            rootLayout = (RelativeLayout) v.findViewById(R.id.m0);

            divider.setVisibility(View.GONE);
            valueView.setTextColor(valueView.getContext().getResources().getColor(R.color.f));
            indentLayout.setPadding(DisplayUtil.dip2px(indentLayout.getContext(),15),0,0,0);
            nameView.setPadding(DisplayUtil.dip2px(nameView.getContext(),15),0,
                    DisplayUtil.dip2px(nameView.getContext(),15),0);
            rootLayout.setBackgroundColor(rootLayout.getContext().getResources().getColor(R.color.s));
        }
    }


    /**
     * Plain holder for one sign; type is public, the rest private but read by the enclosing
     * dialog.
     */
    public static class SignBuilder extends Base {
        private String location;
        private String onTime;
        private String offTime;
        private long signTime;
        private String time;
        private int working;
        public int type;
        private int status;
        private String statusUi;


        public SignBuilder(String onTime, String offTime, long signTime, String time, int working,
                           String location, int type, int status,String statusUi) {
            this.onTime = onTime;
            this.offTime = offTime;
            this.signTime = signTime;
            this.time = time;
            this.working = working;
            this.location = location;
            this.type = type;
            this.status = status;
            this.statusUi = statusUi;
        }

        /**
         * Leaves signTime 0 and location null; unless status is 103, the row then shows time 0
         * formatted and no location.
         */
        public SignBuilder(int type, int status, String statusUi) {
            this.type = type;
            this.status = status;
            this.statusUi = statusUi;
        }

    }
}
