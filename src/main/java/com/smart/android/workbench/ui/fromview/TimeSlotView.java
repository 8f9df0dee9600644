/*
 * Renders a form cell for choosing a start and an end time and reports the pair as a bracketed
 * list of two epoch milliseconds. bind must run first: it reads the time type, restores any saved
 * pair and builds the picker. A click on either value opens the shared wheel picker or a date
 * dialog, and both routes end in setStartDate or setEndDate. Those check the order against the
 * other side and then call notifyChooseResult, which reports only once both texts are filled. The
 * delete button forwards through onDelete to the same listener.
 */
package com.smart.android.workbench.ui.fromview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.utils.LoopViewDateDialog;
import com.smart.android.leaguer.utils.TimeOAUtil;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.utils.model.MyDateModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSlotView
        extends BaseDelLayout
        implements View.OnClickListener, IDelListener
{

    private TextView startLabelView;
    private TextView startValueView;
    private TextView endLabelView;
    private TextView endValueView;

    private Calendar startCalendar;
    private Calendar endCalendar;
    private TextView titleView;
    private String titleText;
    private int timeType;
    private TimePickerView timePickerView;
    private ArrayList<MyDateModel> dateList;
    private boolean isPickingStart;

    /**
     * Parses the layout with the single flag also used as the placeholder flag for initView.
     */
    public TimeSlotView(Context context, boolean isShowPlaceHold) {
        super(context);
        initView(context, isShowPlaceHold);
    }
    /**
     * Passes the first flag to the base layout and the second one to initView.
     */
    public TimeSlotView(Context context, boolean isShowPlaceHold,boolean isShowSpecificPlaceHold) {
        super(context,isShowPlaceHold);
        initView(context, isShowSpecificPlaceHold);
    }


    public interface OnChooseListener
    {
        //将日期以list的形式回传出来，例如：[42424234,212343253254]
        void onRangeChosen(String TimeRange);

        /**
         * Called from this view's onDelete, which the delete button added in bind triggers.
         */
        void onDelete(CellModel model);
    }

    public OnChooseListener chooseListener;

    private void notifyChooseResult() {
        // The filled-in texts, not the calendars, decide whether a side has been chosen, so this
        // stays silent after the first of the two picks.
        if (!TextUtils.isEmpty(startValueView.getText()) && !TextUtils.isEmpty(endValueView.getText())) {
            if (chooseListener != null) {
                Calendar s = Calendar.getInstance();
                Calendar e = Calendar.getInstance();

                // Type 101 keeps hour and minute. Any other type truncates to midnight. For
                // example, 14:37:22.500 becomes 14:37:00.000 under 101 and 00:00:00.000 otherwise.
                if (timeType == 101) {
                    s.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), 0);
                    s.set(Calendar.MILLISECOND, 0);
                    e.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE), endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), 0);
                    e.set(Calendar.MILLISECOND, 0);
                } else {
                    s.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), 0, 0, 0);
                    s.set(Calendar.MILLISECOND, 0);

                    e.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE), 0, 0, 0);
                    e.set(Calendar.MILLISECOND, 0);
                }

                // Produces text such as "[1000,2000]", the same shape bind parses back from the
                // model value.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                stringBuilder.append(s.getTimeInMillis());
                stringBuilder.append(",");
                stringBuilder.append(e.getTimeInMillis());
                stringBuilder.append("]");
                chooseListener.onRangeChosen(stringBuilder.toString());
            }
        }
    }


    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    private void initView(Context context, boolean isShowSpecificPlaceHold) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_time_slot, this, true);
        LinearLayout llTime = v.findViewById(R.id.ll_time);
        startLabelView = v.findViewById(R.id.tv_start_label);
        setCellLabelStyle(startLabelView);
        endLabelView = v.findViewById(R.id.tv_end_label);
        setCellLabelStyle(endLabelView);
        startValueView = v.findViewById(R.id.tv_start_time);
        setCellValueGravity(startValueView);
        titleView = v.findViewById(R.id.tv_slot_title);
        endValueView = v.findViewById(R.id.tv_end_time);
        setCellValueGravity(endValueView);


        // When isShowOnly() is true, the start cell is disabled and its drawables cleared. Click
        // listeners are attached only in the editable case.
        if (!isShowOnly()) {
            startValueView.setEnabled(true);
            startValueView.setOnClickListener(this);
        } else {
            startValueView.setEnabled(false);
            startValueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        llTime.setVisibility(VISIBLE);
        if (!isShowOnly()) {
            endValueView.setOnClickListener(this);
        } else {
            endValueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }
    }


    private void initPicker(Context context) {
        // The picker is built once and reused. If bind is called again with another time type, the
        // picker keeps its first set of columns.
        if (null == timePickerView) {
            // Flags follow the library's order of year, month, day, hour, minute and second, so
            // type 102 drops the day column.
            boolean[] yearMonthDayHourMinuteType = new boolean[]{true, true, true, false, false, false};
            if (timeType == 102) {
                yearMonthDayHourMinuteType = new boolean[]{true, true, false, false, false, false};
            }
            TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
                // The same callback serves both fields, so isPickingStart must be set before show
                // to route the result.
                onPickerTimeSelected(date, v);
            });
            builder.setType(yearMonthDayHourMinuteType);
            builder.setTitleColor(context.getResources().getColor(R.color.theme_color));
            builder.setSubmitColor(context.getResources().getColor(R.color.theme_color));
            builder.setCancelColor(context.getResources().getColor(R.color.theme_color));
            builder.setTitleBgColor(Color.WHITE);
            builder.isDialog(true);

            timePickerView = builder.build();
        }
        // Pins the dialog content full-width to the bottom of the window with the bottom slide
        // animation.
        Dialog mDialog = timePickerView.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }


    /**
     * Converts the picked Date into a fresh Calendar and hands it to the setter for the side
     * recorded by onClick.
     */
    private void onPickerTimeSelected(Date date, View v) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (isPickingStart) {
            setStartDate(c);
        } else {
            setEndDate(c);
        }

    }

    /**
     * isStartChanging is true when the start is being changed. The comparison matters only if the other
     * side already has text. If both fields are empty, any value passes, so the first pick is
     * never rejected. Equal start and end are accepted.
     */
    private boolean isValidRange(boolean isStartChanging, Calendar start, Calendar end) {

        if (TextUtils.isEmpty(startValueView.getText()) && TextUtils.isEmpty(endValueView.getText())) {
            return true;
        }

        if (isStartChanging) {

            if (!TextUtils.isEmpty(endValueView.getText()) && end.getTimeInMillis() < start.getTimeInMillis()) {
                return false;
            } else {
                return true;
            }


        } else {

            if (!TextUtils.isEmpty(startValueView.getText()) && end.getTimeInMillis() < start.getTimeInMillis()) {
                return false;
            } else {
                return true;
            }


        }

    }

    /**
     * A rejected pick only shows a toast, leaving the text, the calendar and the listener
     * untouched.
     */
    private void setStartDate(Calendar c) {
        if (!isValidRange(true, c, endCalendar)) {
            Toast.makeText(getContext(), "开始时间要小于结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        startValueView.setText(TimeOAUtil.formatTime(timeType, c.getTimeInMillis()));
        // Copies the instant into startCalendar rather than keeping the caller's Calendar object.
        startCalendar.setTime(c.getTime());
        notifyChooseResult();
    }

    private void setEndDate(Calendar c) {

        // Checks the current startCalendar against the new end. Equal values pass, and so does any
        // end while the start text is empty.
        if (!isValidRange(false, startCalendar, c)) {
            Toast.makeText(getContext(), "结束时间要大于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        endValueView.setText(TimeOAUtil.formatTime(timeType, c.getTimeInMillis()));
        endCalendar.setTime(c.getTime());
        notifyChooseResult();
    }

    @Override
    public void onDelete(CellModel model) {
        if (null != chooseListener) {
            chooseListener.onDelete(model);
        }
    }

    /**
     * Must run before any click or pick, because it creates startCalendar and endCalendar and sets
     * timeType, which initPicker reads.
     */
    public void bind(CellModel titleModel, CellModel model) {
        //初始化
        timeType = model.getTimeType();

        titleText = titleModel.getText();
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(GONE);
        }
        if(model.isRequired()){
            Utility.setTextWithLeftIcon(getContext(), startLabelView, R.drawable.ic_required, "开始时间");
            Utility.setTextWithLeftIcon(getContext(), endLabelView, R.drawable.ic_required, "结束时间");

        }else {
            Utility.setTextWithLeftIcon(getContext(), startLabelView, 0, "开始时间");
            Utility.setTextWithLeftIcon(getContext(), endLabelView, 0, "结束时间");
        }
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Both calendars share one instant, so an unsaved cell opens both pickers at the same
        // moment.
        endCalendar.setTime(startCalendar.getTime()); //默认选中当前时间

        // With a non-empty value both texts are filled, even if parsing fails. In that case both
        // show the bind-time instant, and a one-element list leaves the end at that instant.
        if (!TextUtils.isEmpty(model.getValue())) {
            List<Long> list = null;
            try {
                list = new Gson().fromJson(model.getValue(), new TypeToken<List<Long>>() {
                }.getType());
            } catch (Exception e) {

            }
            if (null != list && !list.isEmpty()) {
                startCalendar.setTimeInMillis(list.get(0));
                if (list.size() > 1) {
                    endCalendar.setTimeInMillis(list.get(1));
                }
            }
            startValueView.setText(TimeOAUtil.formatTime(model.getTimeType(), startCalendar.getTimeInMillis()));
            endValueView.setText(TimeOAUtil.formatTime(model.getTimeType(), endCalendar.getTimeInMillis()));


        }

        // Only types 100 and 102 get the wheel picker. Other types open LoopViewDateDialog from
        // onClick.
        if (isTimePickerMode()) {
            initPicker(getContext());
        }

        // Passes this view as the delete listener so the removal reaches chooseListener.onDelete.
        if (titleModel.getPaste() == 1) {
            addDeleteButton(getContext(), titleModel, this);
        }

    }


    private boolean isTimePickerMode() {
        // Decides which chooser onClick opens and whether bind builds the picker.
        return timeType == 100 || timeType == 102;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_time) {

            if (isTimePickerMode()) {
                // Set before show so onPickerTimeSelected routes the result to the start field.
                isPickingStart = true;
                if (null != timePickerView) {
                    timePickerView.setTitleText("开始时间");
                    // Each field opens the picker preset to its own calendar.
                    timePickerView.setDate(startCalendar);
                    timePickerView.show();
                }

            } else {
                if (null == dateList || dateList.isEmpty()) {
                    // The date list is built once, on the first dialog open, from the current
                    // calendar and the count 365. It is then shared by both fields.
                    dateList = DateTime.getDateList(Calendar.getInstance(), 365);
                }
                // Routing through setStartDate gives dialog picks the same range check and
                // notification as the wheel picker.
                new LoopViewDateDialog(getContext(), "开始时间", startCalendar, dateList, this::setStartDate).show();

            }

        } else if (v.getId() == R.id.tv_end_time) {
            if (isTimePickerMode()) {
                // Routes the next picker result to the end field.
                isPickingStart = false;
                if (null != timePickerView) {
                    timePickerView.setTitleText("结束时间");
                    timePickerView.setDate(endCalendar);
                    timePickerView.show();
                }

            } else {
                if (null == dateList || dateList.isEmpty()) {
                    dateList = DateTime.getDateList(Calendar.getInstance(), 365);
                }
                new LoopViewDateDialog(getContext(), "结束时间", endCalendar, dateList, this::setEndDate).show();
            }
        }
    }


    /**
     * May be set after bind. Picks made before a listener exists are not replayed.
     */
    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }
}
