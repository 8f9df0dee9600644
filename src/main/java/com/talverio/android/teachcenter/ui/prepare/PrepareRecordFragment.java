/*
 * Shows the prepare records of one class room for one day, with previous and next arrows and a
 * date picker to change the day. initViewsAndBind creates the records list shared with the
 * adapter. initViews picks the starting day from the arguments and draws the label and arrow
 * states. setRefreshing loads that day's records into the shared list. Every date change, by arrow
 * or by picker, updates selectedTime, redraws the label and arrows, then calls startRefresh;
 * onDestroy clears the list and drops the adapter, which the reply handler checks before touching
 * any view.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.PrepareRecord;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrepareRecordFragment extends BaseListFragment {
    /**
     * Created in initViewsAndBind and handed to the adapter as its backing list, so the reply
     * handler must clear and refill this same instance rather than replace it; the adapter picks
     * up the change on notifyDataSetChanged.
     */
    private List<PrepareRecord> records;
    private PrepareRecordAdapter adapter;

    /**
     * Millisecond timestamp of the day on screen; it is sent to the server as is, with whatever
     * time of day it carries, and next and previous move it in whole-day steps.
     */
    private long selectedTime;
    @BindView(R2.id.d5)
    TextView mCurrentDate;
    @BindView(R2.id.m6)
    TextView mPreviousDate;
    @BindView(R2.id.U5)
    TextView mNextDate;

    /**
     * The date is stored under the key "longData", the key initViews reads back; passing 0 makes
     * the screen start at the user's current time.
     */
    public static PrepareRecordFragment newInstance(long classRoomId, long longDate) {
        Bundle args = new Bundle();
        args.putLong("classRoomId", classRoomId);
        args.putLong("longData", longDate);
        PrepareRecordFragment fragment = new PrepareRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d1;
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // Each refresh requests the records of the class room from the arguments for the current
        // selectedTime, so a date change only needs startRefresh once that field is updated.
        TCRemote.getPrepareRecords(
            getActivity(),
            getArguments().getLong("classRoomId"),
            selectedTime,
            new INetCallBack<List<PrepareRecord>>() {
                @Override
                public void onResult(ResponseData responseData, List<PrepareRecord> prepareRecords) {
                    if (adapter == null) {
                        return;
                    }
                    // Loading is finished whether or not the request succeeded.
                    finishLoading();
                    // On failure the records already in the list stay on screen; on success they
                    // are replaced, and a null body is treated like an empty one.
                    if (responseData.isSuccess()) {
                        records.clear();
                        if (prepareRecords != null) {
                            records.addAll(prepareRecords);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Checked after both branches, so an empty success and a failure with nothing
                    // loaded before both show the empty state.
                    if (records.isEmpty()) {
                        showEmpty();
                    }
                }
            }
        );
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setNoMoreData();
        selectedTime = getArguments().getLong("longData");
        // A zero timestamp, which is also what getLong returns when the key is absent, falls back
        // to the user's current time from GlobalInfo.
        if (selectedTime == 0) {
            selectedTime = GlobalInfo.getInstance().getUser().getCurrentTime();
        }
        mPreviousDate.setText("前一天");
        mNextDate.setText("后一天");

        if (canGoNext(selectedTime)) {
            mNextDate.setEnabled(false);
        } else {
            mNextDate.setEnabled(true);
        }

        // The label and arrow states are derived from selectedTime here and again after every
        // change below, always label first, then arrows, then any refresh.
        mCurrentDate.setText(getDateLabel());
        updateDateButtons();
    }


    private boolean canGoPrevious(long timeMillis) {
        return false;
    }

    private boolean canGoNext(long timeMillis) {
        return false;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        records = new ArrayList<>();
        adapter = new PrepareRecordAdapter(getActivity(), records);
        setAdapter3(adapter);
    }

    @OnClick(R2.id.U5)
    void next(View view) {
        // Adds 86,400,000 ms and keeps the time of day; for example 1,000,000,000,000 becomes
        // 1,000,086,400,000.
        selectedTime += android.text.format.DateUtils.DAY_IN_MILLIS;
        mCurrentDate.setText(getDateLabel());
        updateDateButtons();
        startRefresh();
    }

    @OnClick(R2.id.m6)
    void previous(View view) {
        // Mirror of next: moves back 86,400,000 ms and reloads that day.
        selectedTime -= android.text.format.DateUtils.DAY_IN_MILLIS;
        mCurrentDate.setText(getDateLabel());
        updateDateButtons();
        startRefresh();
    }

    @OnClick(R2.id.d5)
    void select(View view) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the day currently shown.
        calendar.setTimeInMillis(selectedTime);
        TimePickerBuilder builder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date replaces selectedTime outright, then the same label, arrow and
                // refresh sequence as next and previous runs.
                selectedTime = date.getTime();
                mCurrentDate.setText(getDateLabel());
                updateDateButtons();
                startRefresh();
            }
        });

        // Only the year, month and day columns are shown; the six flags follow the picker's year,
        // month, day, hour, minute, second order.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setTitleText("选择日期");
        builder.setTitleColor(getActivity().getResources().getColor(R.color.e));
        builder.setSubmitColor(getActivity().getResources().getColor(R.color.e));
        builder.setCancelColor(getActivity().getResources().getColor(R.color.e));
        builder.setTitleBgColor(Color.WHITE);
        // No start or end bound is passed, so any date the picker offers can be chosen.
        builder.setRangDate(null, null);
        builder.setDate(calendar);
        // Dialog mode is what lets getDialog below return a dialog; if it still returns null, the
        // picker is built but never shown.
        builder.isDialog(true);
        BasePickerView pickerView = builder.build();

        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            // The container is stretched to full width and pinned to the bottom with no side
            // margins, so the picker appears as a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.e);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

            mDialog.show();
        }
    }

    /**
     * Each arrow's enabled state and icon switch together: previous carries its drawable at the
     * start, next at the end, and a true from the matching canGo check selects the disabled look.
     */
    private void updateDateButtons() {
        if (canGoPrevious(selectedTime)) {
            mPreviousDate.setEnabled(false);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.y, 0, 0, 0);
        } else {
            mPreviousDate.setEnabled(true);
            mPreviousDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.x, 0, 0, 0);
        }
        if (canGoNext(selectedTime)) {
            mNextDate.setEnabled(false);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.w, 0);
        } else {
            mNextDate.setEnabled(true);
            mNextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.v, 0);
        }
    }

    private String getDateLabel() {
        String dateText;
        // For today the label is the formatDay text followed by 今天; any other day uses formatDate.
        if (isToday(selectedTime)) {
            dateText = String.format("%s 今天", DateTime.formatDay(selectedTime));
        } else {
            dateText = DateTime.formatDate(selectedTime);
        }
        return dateText;
    }

    /**
     * Both sides use Calendar in the device's default time zone, so for example 23:30 and 00:30 an
     * hour later fall on different days and only one of them can be today.
     */
    private boolean isToday(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
            && today.get(Calendar.DAY_OF_MONTH) == day;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is emptied, and a network reply that arrives after this point is ignored
        // because the adapter has been set to null.
        records.clear();
        adapter = null;
    }
}
