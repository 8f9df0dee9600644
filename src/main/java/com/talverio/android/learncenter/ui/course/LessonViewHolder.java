/*
 * Declares the view fields of a lesson row holder for CourseSubItem items; the fields are filled
 * by ID through LessonViewHolder_ViewBinding, and the type icon's click is routed to click.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.CourseSubItem;

public abstract class LessonViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {

    @BindView(R2.id.tv_lesson_name)
    TextView lessonName;

    @BindView(R2.id.tv_status)
    TextView mStatus;

    @BindView(R2.id.iv_type)
    ImageView mType;

    @BindView(R2.id.lesson_root)
    View LessonRoot;
    @BindView(R2.id.line)
    View line;

    /**
     * Hands null to the MyNiuBAdapter.MyViewHolder constructor; the views arrive through the
     * binding class.
     */
    protected LessonViewHolder() {
        super(null);
    }

    @OnClick(R2.id.iv_type)
    void click(View v){
        // Always fails with a NullPointerException.
        throw null;
    }
}
