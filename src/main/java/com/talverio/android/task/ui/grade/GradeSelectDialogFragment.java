/*
 * Shows a dialog docked at the bottom of the screen where the user picks an integer score from a
 * wheel. The wheel lists the scores from the maximum in the arguments down to zero, and the wheel
 * callback keeps selectedGrade in step with the visible item. Confirm passes that score to the
 * listener set through setListener and then dismisses; Cancel only dismisses. For example, with a
 * maximum of 5 the items are "5" to "0", and index 2 gives a grade of 3.
 */
package com.talverio.android.task.ui.grade;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.talverio.android.task.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评级选择分数弹框
 */
public class GradeSelectDialogFragment extends DialogFragment {

    private WheelView gradeWheel;
    private TextView cancelButton, confirmButton;
    private List<String> gradeItems;
    SelectGradeListener listener;

    private int selectedGrade;

    private int maxGrade = 0;

    public static GradeSelectDialogFragment newInstance(int maxGrade){
        Bundle args = new Bundle();
        args.putInt("max", maxGrade);

        GradeSelectDialogFragment fragment = new GradeSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SelectGradeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_grade_select,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A maximum of 0 produces a single "0" item, and a negative maximum leaves the wheel
        // empty.
        maxGrade = getArguments().getInt("max");
        gradeItems = new ArrayList<>();
// 去掉dialog默认的padding
        Window window = getDialog().getWindow();
        // Clearing the decor padding and the window background lets the inflated layout fill the
        // width and draw its own background.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
// 设置宽度为屏宽、靠近屏幕底部。
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen at its lower
        // edge, with height sized to its content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        gradeWheel = view.findViewById(R.id.wheel_grade);
        gradeWheel.setCyclic(false);
        // The loop counts down, so index 0 always holds the highest score.
        for (int i = maxGrade;i >=0;i -- ){
            gradeItems.add(String.valueOf(i));
        }
        gradeWheel.setAdapter(new ArrayWheelAdapter(gradeItems));
        gradeWheel.setOnItemSelectedListener(index -> onWheelSelected(index));
        gradeWheel.setCurrentItem(0);
        // Index 0 is shown first, and it is maxGrade, so the selection starts out matching the
        // wheel even if the user confirms without scrolling.
        selectedGrade = maxGrade;
    }

    private void onCancelClick(View v){
        dismiss();
    }

    private void onConfirmClick(View v){
        confirm();
    }

    private void onWheelSelected(int index){
        // The label is parsed back into a score, so item text and selection cannot drift apart.
        selectedGrade = Integer.valueOf(gradeItems.get(index));

    }

    private void confirm(){
        // With no listener set, confirming just closes the dialog.
        if (this.listener != null){
            this.listener.onGradeSelected(selectedGrade);
        }
        dismiss();
    }


    public interface SelectGradeListener{
        void onGradeSelected(int grade);
    }
}
