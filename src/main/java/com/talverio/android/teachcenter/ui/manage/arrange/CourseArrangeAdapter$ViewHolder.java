/*
 * Holds the four views of one course-arrangement row: a logo, a title, a check box and a content
 * container, all filled in by its view binding class.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talverio.android.teachcenter.R2;

public class CourseArrangeAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.x1)
    ImageView ivLogo;

    @BindView(R2.id.q7)
    TextView tvtitle;

    @BindView(R2.id.l)
    CheckBox cbcheck;

    @BindView(R2.id.X2)
    LinearLayout llcontent;

    protected CourseArrangeAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
