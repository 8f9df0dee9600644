/*
 * Draws student avatars, picking the boy or girl image from each student's isMan flag. In
 * non-stacked mode a single student gets a 45dp avatar with the name beside it; otherwise up to
 * three 30dp avatars overlap from the right edge. Each call with a non-empty list replaces all
 * child views.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;

import java.util.List;

public class SpecialBabyView extends FrameLayout {
    public SpecialBabyView(Context context) {
        super(context);
        init();
    }

    public SpecialBabyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecialBabyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * Only the first three students are drawn. Example: at 30dp = 90px the end margins are 45, 90
     * and 135px, so each avatar sits half an avatar further left and overlaps the one before.
     * Later avatars are added last and drawn on top.
     */
    private void addAvatars(List<SchoolClassStudent> students) {

        int imgEdge = DisplayUtil.dip2px(getContext(), 30);

        // at most three overlapping avatars, each shifted by half an avatar
        for (int i = 0; i < students.size(); i++) {
            SchoolClassStudent student = students.get(i);
            if (i >= 3) {
                break;
            }
            ImageView img = createAvatar(student, imgEdge, imgEdge, imgEdge / 2 * (i + 1));
            addView(img);
        }
    }

    /**
     * Width, height and end margin set the avatar's size and its offset from the right edge.
     */
    private ImageView createAvatar(SchoolClassStudent student, int imgWidth, int imgHeight, int rightMargin) {
        LayoutParams layoutParams = new LayoutParams(imgWidth, imgHeight);
        layoutParams.setMarginEnd(rightMargin);
        layoutParams.gravity = Gravity.RIGHT;

        ImageView img = new ImageView(getContext());
        img.setLayoutParams(layoutParams);
        img.setImageResource(student.isMan() ? R.drawable.ic_boy : R.drawable.ic_girl);
        return img;
    }

    private boolean stacked;

    /**
     * A null or empty list returns before removeAllViews, so the avatars already shown stay.
     */
    public void setStudents(List<SchoolClassStudent> students) {
        if (students == null || students.isEmpty()) {
            return;
        }

        removeAllViews();
        if (stacked) {
            addAvatars(students);
        } else {
            if (students.size() == 1) {
                SchoolClassStudent student = students.get(0);
                int imgEdge = DisplayUtil.dip2px(getContext(), 45);
                LayoutParams layoutParams = new LayoutParams(imgEdge, imgEdge);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                ImageView img = new ImageView(getContext());
                img.setLayoutParams(layoutParams);
                img.setImageResource(student.isMan() ? R.drawable.ic_boy : R.drawable.ic_girl);
                addView(img);

                TextView tvNameLabel = new TextView(getContext());
                tvNameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                tvNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvNameLabel.setText(student.getName());
                tvNameLabel.setLeft(DisplayUtil.dip2px(getContext(), 15));
                LayoutParams nameParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameParams.gravity = Gravity.CENTER_VERTICAL;
                // The start margin is the avatar width plus a third of it, so the name begins to
                // the right of the avatar; a 135px avatar gives 180px.
                nameParams.setMarginStart(imgEdge / 3 + imgEdge);
                tvNameLabel.setLayoutParams(nameParams);
                addView(tvNameLabel);


            } else {
                addAvatars(students);
            }
        }
    }

    /**
     * The flag is set before setStudents so the new layout mode applies to this call.
     */
    public void setStackedStudents(boolean stacked, List<SchoolClassStudent> students) {
        this.stacked = stacked;
        setStudents(students);
    }
}
