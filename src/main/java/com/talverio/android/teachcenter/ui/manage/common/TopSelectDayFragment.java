/*
 * A day-stepping header that fetches a list of days for the center id read from SelectIdPicker,
 * shows one day's label, and lets the user move with the previous and next arrows or jump through
 * a picker dialog. initViewsAndBind reads the "flag" and "startDay" arguments and sets the initial
 * captions. loadData then sends the request, and onDataLoaded fills the index-aligned dateTimes
 * and dayLabels lists using the buttons bound earlier. Each way of changing the day updates
 * selectedIndex, the label, the arrow states and icons and selectedDay, then notifies
 * selectListener with the new day.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.DateTime;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.dialog.DateTimeDialog;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择日期
 */
public class TopSelectDayFragment extends BaseFragment implements DateTimeDialog.OnItemSelectListener {

    /**
     * Position of the shown day in both dateTimes and dayLabels, which always share indexes.
     */
    private int selectedIndex = 0;

    private TextView prevButton;
    private TextView dateButton;
    private TextView nextButton;
    private int mode;

    public interface OnSelectListener {
        void onDaySelected(long selectedDay);
    }

    public OnSelectListener selectListener;

    /**
     * Day value of the current selection, as returned by DateTime.getDay(). Zero means no day was
     * requested, so onDataLoaded keeps its default of the newest entry.
     */
    private long selectedDay = 0;

    private List<String> dayLabels = new ArrayList<>();
    private List<DateTime> dateTimes = new ArrayList<>();

    /**
     * Read once when the fragment is constructed, so every request from this instance uses that
     * id.
     */
    private long centerId = SelectIdPicker.IdSource.getSelectedId();

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        loadData();
    }

    private void loadData() {
        showHostLoading();

        // The result comes back through onDataLoaded, which also dismisses the loading indicator.
        TCRemote.listEvaluationTimes(getActivity(), centerId, 2, this::onDataLoaded);
    }

    /**
     * The request's list is copied and reversed, so a higher index means a later day. Failed
     * responses and null or empty lists leave the current selection and labels untouched.
     */
    private void onDataLoaded(ResponseData responseData, List<DateTime> dateTimes) {
        dismissHostLoading();

        if (responseData.isSuccess()) {
            if (dateTimes == null || dateTimes.isEmpty())
                return;

            // Oldest day first; the last entry is today and is selected by default
            this.dateTimes.clear();
            this.dateTimes.addAll(dateTimes);
            Collections.reverse(this.dateTimes);
            selectedIndex = this.dateTimes.size() - 1;

            dayLabels.clear();

            for (int idx = 0; idx < this.dateTimes.size(); idx++) {
                if (idx == this.dateTimes.size() - 1) {
                    dayLabels.add("今天");
                } else {
                    dayLabels.add(this.dateTimes.get(idx).getUIDay());
                }

                // A requested day that matches an entry overrides the default. For example, with 5
                // entries and a match at index 2, selectedIndex becomes 2 and both arrows are
                // enabled. Without a match it stays at 4, the newest entry.
                if (selectedDay > 0 && selectedDay == this.dateTimes.get(idx).getDay()) {
                    selectedIndex = idx;
                }
            }

            // The arrows follow the selected entry, so a single entry leaves both disabled.
            if (selectedIndex != 0) {
                prevButton.setEnabled(true);
                prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.O0, 0, 0, 0);
            } else {
                prevButton.setEnabled(false);
                prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.x, 0, 0, 0);
            }

            if (selectedIndex != this.dateTimes.size() - 1) {
                nextButton.setEnabled(true);
                nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.w, 0);
            } else {
                nextButton.setEnabled(false);
                nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.v, 0);
            }

            String date = dayLabels.get(selectedIndex);
            dateButton.setText(date);

            // Storing the resolved day lets a later load land on the same day again if that day is
            // still in the list.
            selectedDay = this.dateTimes.get(selectedIndex).getDay();

            // The listener fires after each successful non-empty load as well as after user moves.
            if (selectListener != null) {
                selectListener.onDaySelected(selectedDay);
            }
        }
    }

    /**
     * The flag is always 3, so instances created here show the per-day captions. A selectedDay of
     * 0 selects the newest entry once data arrives.
     */
    public static TopSelectDayFragment newInstance(long selectedDay) {
        Bundle args = new Bundle();
        args.putInt("flag", 3);
        args.putLong("startDay", selectedDay);
        TopSelectDayFragment fragment = new TopSelectDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        prevButton = view.findViewById(R.id.m6);
        dateButton = view.findViewById(R.id.d5);
        nextButton = view.findViewById(R.id.U5);

        prevButton.setOnClickListener(this::onPrevClick);
        dateButton.setOnClickListener(this::onDateClick);
        nextButton.setOnClickListener(this::onNextClick);

        // The arguments bundle is dereferenced directly, so the fragment must be created with
        // arguments, as newInstance does.
        mode = getArguments().getInt("flag");

        selectedDay = getArguments().getLong("startDay");

        // Each mode starts on the newest period, so next is disabled until data says otherwise. A
        // flag outside 1 to 3 leaves the layout's own texts.
        switch (mode) {

            case 1:
                prevButton.setText("上一月");
                nextButton.setText("下一月");
                nextButton.setEnabled(false);
                dateButton.setText("本月");
                break;

            case 2:

                prevButton.setText("上一周");
                nextButton.setText("下一周");
                nextButton.setEnabled(false);
                dateButton.setText("本周");
                break;

            case 3:
                prevButton.setText("前一天");
                nextButton.setText("后一天");
                nextButton.setEnabled(false);

                dateButton.setText("今天");
                break;
        }
    }

    private void onPrevClick(View view) {
        selectPreviousDay();
    }

    private void onDateClick(View view) {
        showDateDialog();
    }

    private void onNextClick(View view) {
        selectNextDay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l1;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Assumes selectedIndex is below the last index, which the disabled next arrow ensures for
     * clicks. A step forward always leaves an earlier entry, so the previous arrow is enabled
     * without checking.
     */
    private void selectNextDay() {
        selectedIndex++;
        String date = dayLabels.get(selectedIndex);

        dateButton.setText(date);

        prevButton.setEnabled(true);
        prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.O0, 0, 0, 0);

        if (selectedIndex == dayLabels.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.v, 0);
        }

        selectedDay = dateTimes.get(selectedIndex).getDay();
        if (selectListener != null) {
            selectListener.onDaySelected(selectedDay);
        }
    }

    /**
     * Mirrors selectNextDay. It assumes selectedIndex is above 0, and a step back always leaves a
     * later entry, so next is enabled unconditionally.
     */
    private void selectPreviousDay() {
        selectedIndex--;

        String date = dayLabels.get(selectedIndex);

        dateButton.setText(date);

        nextButton.setEnabled(true);
        nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.w, 0);

        if (selectedIndex == 0) {
            prevButton.setEnabled(false);
            prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.x, 0, 0, 0);
        }

        selectedDay = dateTimes.get(selectedIndex).getDay();
        if (selectListener != null) {
            selectListener.onDaySelected(selectedDay);
        }
    }

    /**
     * The dialog receives the same label list, so the index it reports maps directly into
     * dateTimes.
     */
    private void showDateDialog() {
        DateTimeDialog dialog = new DateTimeDialog(getActivity());
        dialog.setListener(this);
        dialog.setSelection(selectedIndex);
        dialog.setItems(dayLabels);
        dialog.show();
    }

    @Override
    public void onItemSelected(Dialog dialog, int index, String value) {
        selectedIndex = index;

        dialog.dismiss();

        if (selectedIndex == 0) {
            prevButton.setEnabled(false);
            prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.x, 0, 0, 0);
        } else {
            prevButton.setEnabled(true);
            prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.O0, 0, 0, 0);
        }

        if (selectedIndex == dayLabels.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.v, 0);
        } else {
            nextButton.setEnabled(true);
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.w, 0);
        }
        String date = dayLabels.get(selectedIndex);
        dateButton.setText(date);


        selectedDay = dateTimes.get(selectedIndex).getDay();
        if (selectListener != null) {
            selectListener.onDaySelected(selectedDay);
        }
    }
}
