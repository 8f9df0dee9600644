/*
 * Performance record row with photos or a video: it uses the grid photo layout of
 * VideoBaseItemHolder and adds a flow of performance tags below the shared content.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.StudentPerformance;
import com.talverio.android.teachcenter.common.adapter.PerformanceAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/*
    表现记录，有照片视频
 */
public class ExpressionHolder extends VideoBaseItemHolder {

    private TagFlowLayout performanceFlow;

    public ExpressionHolder(@NonNull View itemView) {
        super(itemView);
        performanceFlow = itemView.findViewById(R.id.u4);
    }

    @Override
    int getLayoutType() {
        // 0 selects the three-column grid; the super constructor reads this value, so it cannot
        // depend on fields of this class.
        return 0;
    }

    @Override
    public void bind(RecordBean bean, int position) {
        super.bind(bean, position);
        //表现标签
        List<StudentPerformance> performances = bean.getPerformances();
        // A null or empty tag list hides the flow; otherwise a new PerformanceAdapter is set on
        // each bind, so a reused holder shows only this record's tags.
        if(performances==null||performances.isEmpty()){
            performanceFlow.setVisibility(View.GONE);
        }else{
            performanceFlow.setVisibility(View.VISIBLE);
            PerformanceAdapter recyclerViewFlowAdapter = new PerformanceAdapter(performances);
            performanceFlow.setAdapter(recyclerViewFlowAdapter);
        }

    }
}
