/*
 * Shows a bottom-anchored dialog with a non-cyclic wheel of age labels from a string-array
 * resource. On confirm it reports the chosen label and a numeric code to a listener. The code is
 * the wheel index plus 100, and the label is the entry at that index. Before any scroll, the first
 * entry with code 100 is assumed. Cancel closes without reporting. Confirm reports to the listener
 * if one is set, then closes.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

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
import com.talverio.android.teachcenter.R;

import java.util.ArrayList;
import java.util.List;

public class AgeSelectDialogFragment extends DialogFragment {

    private WheelView wheelView;
    /**
     * Numeric code of the selection: wheel index plus 100, so index 2 gives 102.
     */
    private int selectedAge;
    private String selectedAgeText;

    private TextView tvCancel;
    private TextView tvConfirm;
    SelectAgeListener listener;

    public static AgeSelectDialogFragment newInstance() {

        Bundle args = new Bundle();

        AgeSelectDialogFragment fragment = new AgeSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.city_bottom_select_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns the dialog window into a full-width sheet of content height, pinned to the bottom,
        // with a transparent background and no decor padding; requireDialog throws if the fragment
        // is shown without a dialog.
        Window window = requireDialog().getWindow();
        requireDialog().getWindow().getDecorView().
                setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tvCancel = (TextView) view.findViewById(R.id.picker_city_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.picker_city_confirm);

        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);

        wheelView = (WheelView) view.findViewById(R.id.wheel);
        wheelView.setCyclic(false);

        String[] ages = getContext().getResources().getStringArray(R.array.ages_picker);
        List<String> ageList = new ArrayList<>();

        for (int i = 0; i < ages.length; i++) {
            ageList.add(ages[i]);
        }

        wheelView.setAdapter(new ArrayWheelAdapter(ageList));
        wheelView.setOnItemSelectedListener(index -> onWheelSelected(ageList, index));
        // These defaults match wheel index 0, so confirming without scrolling reports the first
        // entry with code 100; an empty array fails on ages[0].
        selectedAge = 100;
        selectedAgeText = ages[0];
    }

    private void onWheelSelected(List<String> ageList, int index) {
        selectedAge = index + 100;
        selectedAgeText = ageList.get(index);
    }

    private void onConfirmClick(View v) {
        confirmSelection();
    }

    private void onCancelClick(View v) {
        // close the dialog without reporting a selection
        dismiss();
    }

    private void confirmSelection() {
        // Without a listener the selection is dropped, but the dialog still closes.
        if (listener != null) {
            listener.onAgeSelected(selectedAgeText, selectedAge);
        }
        dismiss();
    }

    public void setSelectAgeListener(SelectAgeListener listener) {
        this.listener = listener;
    }

    /**
     * age is the index-based code, not a number parsed from ageText.
     */
    public interface SelectAgeListener {
        void onAgeSelected(String ageText, int age);
    }
}
