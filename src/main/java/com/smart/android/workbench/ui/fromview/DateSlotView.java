/*
 * Shows a form row with a label and a date or time; tapping the value opens a time-picker dialog
 * anchored at the bottom of the screen. bindCell sets the label, the required icon and the stored
 * value, and builds the picker once from the cell's time type. Each selection is formatted into
 * the value text, saved in calendar, and reported to OnChooseListener as epoch milliseconds
 * trimmed to the precision of that type. Show-only rows get no click handler and no picker. Pasted
 * cells get a delete button, and a delete is reported through onCellChosen.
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
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.utils.TimeOAUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器
 * <p>
 * 使用第三方
 */
public class DateSlotView extends BaseDelLayout implements View.OnClickListener, IDelListener {
    /**
     * Used as the row label and the picker title when the cell has no text of its own.
     */
    private String labelText = "日期选择";
    private Context context;
    private TextView labelView;
    private TextView valueView;
    private TimePickerView pickerView;
    /**
     * Holds the current selection. bindCell creates it, and the picker callback relies on it,
     * which works because the picker is only built inside bindCell.
     */
    private Calendar calendar;

    public OnChooseListener chooseListener;

    public DateSlotView(Context context) {
        super(context);
    }

    public DateSlotView(Context context, boolean showOnly) {
        super(context, showOnly);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Kept because showPicker needs a Context to build the picker.
        this.context = context;
        setBackgroundColor(Color.WHITE);
        View root = LayoutInflater.from(context).inflate(R.layout.z0, this, true);
        labelView = root.findViewById(R.id.s2);
        setCellLabelStyle(labelView);
        valueView = root.findViewById(R.id.r2);
        setCellValueGravity(valueView);
        // Read-only rows lose the value's compound drawables and never become clickable.
        if (!isShowOnly()) {
            valueView.setOnClickListener(this);
        } else {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * c supplies the label and the paste flag; value supplies the required flag, the stored
     * epoch-millis string and the time type.
     */
    public void bindCell(CellModel c,CellModel value) {
        String newLabel = c.getText();
        if (!TextUtils.isEmpty(newLabel)) {
            labelText = newLabel;
        }

        if (value.isRequired()) {
            Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v,labelText);
        } else {
            Utility.setTextWithLeftIcon(getContext(), labelView, 0, labelText);
        }

        calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(value.getValue())) {
            // The stored value must be numeric milliseconds; any other text makes Long.parseLong
            // throw.
            calendar.setTimeInMillis(Long.parseLong(value.getValue()));//设置上次值

            int type = value.getTimeType();
            valueView.setText(TimeOAUtil.formatTime(type,calendar.getTimeInMillis()));
        }

        // showPicker builds the picker only while pickerView is null, so a second bindCell keeps
        // the first picker's type, title and start date.
        if (!isShowOnly()) {
            showPicker(value.getTimeType());
        }

        if (c.getPaste() == 1) {//删除按钮
            addDeleteButton(getContext(), c, this);
        }
    }

    /**
     * Rebuilds the date from the selected fields. Type 101 keeps the hour and minute; every other
     * type resets to midnight, and seconds and milliseconds are always zeroed. For example,
     * 14:37:52.300 is reported as 14:37:00.000 for type 101 and as 00:00:00.000 on the same day
     * otherwise.
     */
    private void notifyDateChanged(int type) {
        String value = valueView.getText().toString();
        // Nothing is reported while the value text is empty.
        if (!TextUtils.isEmpty(value)) {
            if (chooseListener != null) {
                Calendar c = Calendar.getInstance();
                if(type == 101){
                    c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),0);//设置选中的时间
                }else if(type == 102){
                    c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), 0, 0,0);//设置选中的时间
                }else{
                    c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), 0, 0,0);//设置选中的时间
                }

                c.set(Calendar.MILLISECOND, 0);
                chooseListener.onDateChosen(c.getTimeInMillis() + "");
            }
        }
    }

    private void showPicker(final int timeType) {
        if (pickerView == null) {
            // The flags choose which picker columns show, in the order year, month, day, hour,
            // minute, second: type 101 shows down to minutes, type 102 shows year and month, and
            // any other type shows the full date.
            boolean[] array = null;
            if(timeType == 101){
                array = new boolean[]{true, true, true, true, true, false};
            }else if(timeType == 102){
                array = new boolean[]{true, true, false, false, false, false};
            }else{
                array = new boolean[]{true, true, true, false, false, false};
            }
            TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    valueView.setText(TimeOAUtil.formatTime(timeType,date.getTime()));
                    calendar.setTime(date);
                    notifyDateChanged(timeType);//此处开始回调
                }
            });
            builder.setType(array);
            builder.setTitleText(labelText);
            builder.setTitleColor(context.getResources().getColor(R.color.d));
            builder.setSubmitColor(context.getResources().getColor(R.color.d));
            builder.setCancelColor(context.getResources().getColor(R.color.d));
            builder.setTitleBgColor(Color.WHITE);
            // The picker opens on the calendar as it stands when the picker is built, which is the
            // stored value or now.
            builder.setDate(calendar);
            builder.isDialog(true);
            pickerView = builder.build();
        }



        // The dialog content is stretched to full width and the window is placed at the bottom
        // with a custom animation, so the picker looks like a bottom sheet.
        Dialog d = pickerView.getDialog();
        if (d != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = d.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.e);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the value view opens the picker, and only after bindCell has built it.
        if (v.getId() == R.id.r2) {
            if (pickerView != null) {
                pickerView.show();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pickerView != null && pickerView.getDialog()!=null) {
            pickerView.getDialog().setOnDismissListener(null);
        }
        chooseListener = null;
        valueView = null;
        labelView = null;
        pickerView = null;
    }

    public void setOnChooseListener(OnChooseListener l) {
        chooseListener = l;
    }

    public interface OnChooseListener {
        void onDateChosen(String date);

        void onCellChosen(CellModel cell);
    }

    @Override
    public void onDelete(CellModel c) {
        if (chooseListener != null) {
            chooseListener.onCellChosen(c);
        }
    }
}
