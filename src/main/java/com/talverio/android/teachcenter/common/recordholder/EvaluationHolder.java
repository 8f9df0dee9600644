/*
 * Evaluation row that adds an icon, shown only for type 119, on top of the base binding, then sets
 * the expand icon from whether the type is 102.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;

/*
    评价
 */
public class EvaluationHolder extends BaseItemHolder {

    private ImageView icon;

    public EvaluationHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.r1);
    }

    @Override
    public void bind(RecordBean bean, int position) {
        super.bind(bean, position);
        int type = bean.getType();
        // Visibility is set in both branches so a reused holder does not keep the icon from an
        // earlier type-119 record.
        if(type== 119){
            icon.setImageResource(R.drawable.r0);
            icon.setVisibility(View.VISIBLE);
        }else{
            icon.setVisibility(View.GONE);
        }
        setExpandIconVisible(bean.getType() == 102);
    }
}
