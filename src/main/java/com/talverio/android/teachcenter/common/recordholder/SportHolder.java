/*
 * Sport upload row that adds a stacked view of the record's students to the grid photo or video
 * content of VideoBaseItemHolder.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.widget.SpecialBabyView;

import java.util.List;

public class SportHolder extends VideoBaseItemHolder {
    private SpecialBabyView babyView;

    public SportHolder(@NonNull View itemView) {
        super(itemView);
        babyView = itemView.findViewById(R.id.r4);
    }

    @Override
    int getLayoutType() {
        return 0;
    }

    @Override
    public void bind(RecordBean bean, int position) {
        super.bind(bean, position);
        List<SchoolClassStudent> students = bean.getStudents();
        // A null or empty student list hides the view; otherwise the students are shown stacked.
        // Visibility is set in both branches so a reused holder does not keep another record's
        // students.
        if(students == null || students.isEmpty()){
            babyView.setVisibility(View.GONE);
        }else{
            babyView.setVisibility(View.VISIBLE);
            babyView.setStackedStudents(true, students);
        }
    }
}
