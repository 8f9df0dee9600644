/*
 * Bottom-anchored dialog that lets the user pick one week from a list and reports the choice
 * through SelectWeekListener. newInstance puts the WeekBean list in the arguments. onViewCreated
 * builds one label per week, fills the wheel, preselects a week and records its title, startDay
 * and week number. Each wheel change overwrites those three fields through updateSelection, and
 * confirm hands them to the listener before dismissing.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.WeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 周一次选择
 */
public class WeekSelectDialogFragment extends DialogFragment {

    private TextView cancelView;
    private TextView confirmView;
    private WheelView wheelView;
    /**
     * Together with startDay and week, this holds the current choice. It is written at
     * preselection and on every wheel change, and read only by confirmSelection.
     */
    private String title;
    private long startDay;
    private int week;
    /**
     * Optional; when it is null, confirm just dismisses. The host sets it through setListener.
     */
    SelectWeekListener listener;


    public interface SelectWeekListener {
        void onWeekSelected(String title, long startDay, int week);
    }


    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        confirmSelection();
    }

    /**
     * list and titles are parallel, because title i was built from week i, so one index reads
     * matching entries from both.
     */
    private void updateSelection(ArrayList<WeekBean> list, List<String> titles, int index) {
        startDay = list.get(index).startDay;
        title = titles.get(index);
        week = list.get(index).week;
    }

    public static WeekSelectDialogFragment newInstance(ArrayList<WeekBean> list) {

        Bundle bundle = new Bundle();
        // The list travels as a Serializable in the arguments, so its WeekBean elements must be
        // serializable too.
        bundle.putSerializable("data", list);
        WeekSelectDialogFragment fragment = new WeekSelectDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void confirmSelection() {
        if (listener != null) {
            listener.onWeekSelected(title, startDay, week);
        }
        dismiss();
    }

    public void setListener(SelectWeekListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v2_fragment_select_week_dialog, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window is made transparent with no decor padding, anchored to the bottom, stretched
        // to full width, and given a height that wraps its content.
        Window window = getDialog().getWindow();
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(v -> onCancelClicked(v));
        confirmView.setOnClickListener(v -> onConfirmClicked(v));

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        // Non-cyclic, so the wheel stops at the first and last week.
        wheelView.setCyclic(false);


        // Cast back from the Serializable stored by newInstance. It must hold at least one week,
        // since index 0 is read when no week is editable.
        ArrayList<WeekBean> list = (ArrayList<WeekBean>) getArguments().getSerializable("data");

        List<String> weeks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each label combines the week number with start and end dates from
            // DateTime.formatDate; week 3 gives 第3周（start 至 end）.
            weeks.add("第" + list.get(i).week
                    + "周（"
                    + DateTime.formatDate(list.get(i).startDay)
                    + " 至 "
                    + DateTime.formatDate(list.get(i).endDay)
                    + "）");
        }

        wheelView.setAdapter(new ArrayWheelAdapter<>(weeks));
        wheelView.setOnItemSelectedListener(index -> updateSelection(list, weeks, index));

        // Preselect the first week marked as editable
        int edit = 0;
        for (int k = 0; k < list.size(); k++) {
            // isEdit is a nullable Integer, and the null check comes first so the comparison with
            // 1 never unboxes null. With isEdit values [0, null, 1, 1] the loop stops at index 2.
            if (list.get(k).isEdit != null && list.get(k).isEdit == 1) {
                edit = k;
                break;
            }
        }
        // The fields are set directly here so that confirming without scrolling still reports the
        // preselected week.
        wheelView.setCurrentItem(edit);
        startDay = list.get(edit).startDay;
        week = list.get(edit).week;
        title = weeks.get(edit);
    }

}
