/*
 * Side-panel filter dialog for stock checks. The caller passes the room and bill lists, any
 * current selection and a time range through setFilterData, then shows the dialog. onCreate binds
 * the views and sizes the window, and onStart rebuilds both list adapters and fills in the date
 * fields. Header taps fold their sections, row taps store the picked room or bill id, and the two
 * date fields share one DatePickerDialog listener. Confirm turns the date texts into milliseconds
 * and passes ids and times to OnFilterListener before dismissing, while reset clears everything
 * back to zero.
 */
package com.talverio.android.inventory.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.bean.SchoolRoom;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FilterCheckStockDialog extends Dialog {
    /**
     * Read back for the date pickers, the adapters and the Activity cast in onCreate; get() can
     * return null once the referenced context has been collected.
     */
    private WeakReference<Context> contextRef;
    @BindView(R2.id.llstart)
    LinearLayout llstart;
    @BindView(R2.id.llend)
    LinearLayout llend;
    @BindView(R2.id.mtvone)
    TextView mtvone;
    @BindView(R2.id.mtvtwo)
    TextView mtvtwo;
    @BindView(R2.id.mtvthree)
    TextView mtvthree;
    @BindView(R2.id.tvstart)
    TextView tvstart;
    @BindView(R2.id.tvend)
    TextView tvend;
    @BindView(R2.id.mrvrooms)
    LQRRecyclerView mrvrooms;
    @BindView(R2.id.mrvbills)
    LQRRecyclerView mrvbills;
    /**
     * Time range in milliseconds, where 0 or less counts as unset: setFilterData then starts that
     * field's picker on the current day, and onStart writes no date text for it.
     */
    private long startTime;
    private long endTime;
    /**
     * Ids of the highlighted room and bill rows; reset puts them back to 0, and confirm passes
     * them to the listener as they stand.
     */
    private long selectedRoomId;
    private long selectedBillId;
    /**
     * One listener serves both date fields, so selectingStart must be set before a picker is
     * shown; the picked values are also stored, so the next picker for that field opens on them.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            if (selectingStart) {
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
            } else {
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;
            }
            // Only the text changes here; the millisecond fields are derived from this text when
            // confirm is pressed.
            setDateText(selectingStart ? tvstart : tvend, year, month, dayOfMonth);
        }
    };
    /**
     * Picker start values, with the month zero-based as Calendar and DatePicker use it;
     * setFilterData fills them and each date pick updates them, but reset leaves them alone.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * True while the start picker is open and false for the end picker; onclick sets it just
     * before show.
     */
    private boolean selectingStart;
    /**
     * Backing lists for the two adapters; onStart replaces null with an empty list, and
     * onDetachedFromWindow drops them again.
     */
    private List<SchoolRoom> rooms;
    private LQRAdapterForRecyclerView roomAdapter;
    private List<GoodsBillModel> bills;
    private LQRAdapterForRecyclerView billAdapter;

    public FilterCheckStockDialog(Context context) {
        super(context, R.style.FilterDialog);
        contextRef = new WeakReference<>(context);
    }

    /**
     * Stores the tapped room's id and redraws every row so the highlight moves. Tapping the
     * already highlighted row returns early, so a row cannot be deselected here, only by reset.
     */
    private void onRoomItemClick(LQRViewHolder holder, ViewGroup viewGroup, View itemView, int position) {
        SchoolRoom room = rooms.get(position);
        if (selectedRoomId == room.getRoomId()) {
            return;
        }
        selectedRoomId = room.getRoomId();
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * Works like onRoomItemClick for bill rows, keyed by getGoodsBillId.
     */
    private void onBillItemClick(LQRViewHolder holder, ViewGroup viewGroup, View itemView, int position) {
        GoodsBillModel bill = bills.get(position);
        if (selectedBillId == bill.getGoodsBillId()) {
            return;
        }
        selectedBillId = bill.getGoodsBillId();
        billAdapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.mtvone, R2.id.mtvtwo, R2.id.mtvthree, R2.id.tvstart, R2.id.tvend, R2.id.reset, R2.id.confirm})
    void onclick(View view) {
        // Each header tap flips its section between VISIBLE and GONE and swaps the arrow icon to
        // match; for the time section, llstart's state decides and llend follows it.
        if (view.getId() == R.id.mtvone) {
            if (llstart.getVisibility() == View.VISIBLE) {
                llstart.setVisibility(View.GONE);
                llend.setVisibility(View.GONE);
                Utility.setTextWithDrawable(getContext(), mtvone, R.drawable.ic_arrow_collapsed, "盘库时间");
            } else {
                llstart.setVisibility(View.VISIBLE);
                llend.setVisibility(View.VISIBLE);
                Utility.setTextWithDrawable(getContext(), mtvone, R.drawable.ic_arrow_expanded, "盘库时间");
            }
        } else if (view.getId() == R.id.mtvtwo) {
            if (mrvrooms.getVisibility() == View.VISIBLE) {
                mrvrooms.setVisibility(View.GONE);
                Utility.setTextWithDrawable(getContext(), mtvtwo, R.drawable.ic_arrow_collapsed, "教室名称");
            } else {
                mrvrooms.setVisibility(View.VISIBLE);
                Utility.setTextWithDrawable(getContext(), mtvtwo, R.drawable.ic_arrow_expanded, "教室名称");
            }
        } else if (view.getId() == R.id.mtvthree) {
            if (mrvbills.getVisibility() == View.VISIBLE) {
                mrvbills.setVisibility(View.GONE);
                Utility.setTextWithDrawable(getContext(), mtvthree, R.drawable.ic_arrow_collapsed, "盘库清单");
            } else {
                mrvbills.setVisibility(View.VISIBLE);
                Utility.setTextWithDrawable(getContext(), mtvthree, R.drawable.ic_arrow_expanded, "盘库清单");
            }
        } else if (view.getId() == R.id.tvstart) {
            selectingStart = true;
            // Opens on startYear, startMonth and startDay, so before any pick it shows the date
            // from setFilterData, or the current day if startTime was unset.
            DatePickerDialog dialog = new DatePickerDialog(contextRef.get(), DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, startYear, startMonth, startDay);
            dialog.show();
        } else if (view.getId() == R.id.tvend) {
            selectingStart = false;
            DatePickerDialog dialog = new DatePickerDialog(contextRef.get(), DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, endYear, endMonth, endDay);
            dialog.show();
        } else if (view.getId() == R.id.reset) {
            reset();
        } else if (view.getId() == R.id.confirm) {
            // Without a listener the dates are not parsed and the dialog just closes. An empty
            // date field leaves its time unchanged: 0 after reset, otherwise the value from
            // setFilterData. For example, after reset with only an end date picked, onFilter gets
            // startTime 0 and the parsed end time.
            if (listener != null) {
                if (!TextUtils.isEmpty(tvstart.getText())) {
                    // parseMillis gets true for the start text and false for the end text.
                    startTime = DateTime.parseMillis(true, tvstart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvend.getText())) {
                    endTime = DateTime.parseMillis(false, tvend.getText().toString());
                }
                listener.onFilter(selectedRoomId, selectedBillId, startTime, endTime);
            }
            dismiss();
        }
    }

    /**
     * Clears the ids and times, redraws both lists so no row stays highlighted, and empties both
     * date fields. The picker start values are kept, so a later pick opens on the last chosen day.
     */
    private void reset() {
        startTime = 0;
        endTime = 0;
        selectedRoomId = 0;
        selectedBillId = 0;
        roomAdapter.notifyDataSetChanged();
        billAdapter.notifyDataSetChanged();
        tvstart.setText("");
        tvend.setText("");
        tvstart.setBackgroundResource(R.drawable.bg_date_empty);
        tvend.setBackgroundResource(R.drawable.bg_date_empty);
    }

    /**
     * Writes year-MM-dd with zero padding. The month arrives zero-based, so month 2 and day 5 end
     * in -03-05. The field also switches to its selected background.
     */
    public void setDateText(TextView tvDate, int year, int month, int day) {
        String monthStr = "" + (month + 1);
        String dayStr = "" + day;
        if (month + 1 < 10) {
            monthStr = "0" + (month + 1);
        }
        if (day < 10) {
            dayStr = "0" + day;
        }
        tvDate.setText(new StringBuffer().append(year).append("-").append(monthStr).append("-").append(dayStr).toString());
        tvDate.setBackgroundResource(R.drawable.bg_date_selected);
    }

    /**
     * Must run before show, because onStart reads these fields to build the adapters and fill the
     * date texts. Returns this for chaining with setOnFilterListener. A time of 0 or less leaves
     * the Calendar at the current moment, so that field's picker starts on the current day.
     */
    public FilterCheckStockDialog setFilterData(List<SchoolRoom> rooms,
                                                List<GoodsBillModel> bills,
                                                long selectedRoomId,
                                                long selectedBillId,
                                                long startTime,
                                                long endTime) {
        this.rooms = rooms;
        this.bills = bills;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selectedRoomId = selectedRoomId;
        this.selectedBillId = selectedBillId;

        Calendar calendar = Calendar.getInstance();
        if (startTime > 0) {
            calendar.setTimeInMillis(startTime);
        }
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar = Calendar.getInstance();
        if (endTime > 0) {
            calendar.setTimeInMillis(endTime);
        }
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        return this;
    }

    /**
     * Receives the chosen room id, bill id and millisecond bounds on confirm; any of them can be
     * 0.
     */
    public interface OnFilterListener {
        void onFilter(long selectedRoomId, long selectedBillId, long startTime, long endTime);
    }

    OnFilterListener listener;

    public FilterCheckStockDialog setOnFilterListener(OnFilterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_check_stock);
        // Binding has to happen here, before onStart uses mrvrooms, mrvbills and the date fields.
        ButterKnife.bind(this);
        Window win = getWindow();
        win.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) contextRef.get();
        // The panel fills the height, is pinned to the right, and is narrower than the screen by
        // dp2px(activity, 50); a 1080 px screen where that call gives 150 yields 930 px.
        params.width = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp2px(activity, 50);
        win.setAttributes(params);

    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the lists and adapters once the window detaches; the context and listeners stay,
        // so setFilterData and show can open the same dialog again.
        if (rooms != null) {
            rooms = null;
        }
        if (roomAdapter != null) {
            roomAdapter = null;
        }
        if (bills != null) {
            bills = null;
        }
        if (billAdapter != null) {
            billAdapter = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so the adapters are rebuilt each time after onDetachedFromWindow has
        // dropped them; a null list becomes an empty one so the adapter always has a list to read.
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        roomAdapter = new LQRAdapterForRecyclerView<SchoolRoom>(contextRef.get(), rooms, R.layout.item_filter_option) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, SchoolRoom item, int position) {
                TextView textView = helper.getView(R.id.tvname);
                textView.setText(item.getName());
                // The highlight depends on the id alone, so notifyDataSetChanged after a selection
                // change is enough to repaint it.
                if (item.getRoomId() == selectedRoomId) {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.filter_text_selected));
                    helper.getView(R.id.llitem).setBackgroundResource(R.drawable.bg_filter_item_selected);
                } else {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.filter_text_normal));
                    helper.getView(R.id.llitem).setBackgroundResource(R.drawable.bg_filter_item_normal);
                }
            }
        };
        mrvrooms.setAdapter(roomAdapter);
        mrvrooms.setHasTransientState(true);
        mrvrooms.setNestedScrollingEnabled(false);
        roomAdapter.setOnItemClickListener((helper, viewGroup, itemView, position) -> {
            onRoomItemClick(helper, viewGroup, itemView, position);
        });

        if (bills == null) {
            bills = new ArrayList<>();
        }
        billAdapter = new LQRAdapterForRecyclerView<GoodsBillModel>(contextRef.get(), bills, R.layout.item_filter_option) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, GoodsBillModel item, int position) {
                // Bill rows are set to left-aligned and vertically centred; room rows keep the
                // layout's own gravity.
                TextView textView = helper.getView(R.id.tvname);
                ((LinearLayout) (helper.getView(R.id.llitem))).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setText(item.getName());
                if (item.getGoodsBillId() == selectedBillId) {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.filter_text_selected));
                    helper.getView(R.id.llitem).setBackgroundResource(R.drawable.bg_filter_item_selected);
                } else {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.filter_text_normal));
                    helper.getView(R.id.llitem).setBackgroundResource(R.drawable.bg_filter_item_normal);
                }
            }
        };
        mrvbills.setAdapter(billAdapter);
        mrvbills.setHasTransientState(true);
        mrvbills.setNestedScrollingEnabled(false);
        billAdapter.setOnItemClickListener((helper, viewGroup, itemView, position) -> {
            onBillItemClick(helper, viewGroup, itemView, position);
        });

        // Date text is written only for a positive time; for 0 the field keeps whatever text it
        // already had, including text left from an earlier show.
        if (startTime > 0) {
            tvstart.setText(DateTime.formatDate(startTime));
        }
        if (endTime > 0) {
            tvend.setText(DateTime.formatDate(endTime));
        }

    }

}
