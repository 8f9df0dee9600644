/*
 * Spacer row at the end of the list: bind skips all base-class binding and only sets the container
 * height, to the bean's bottom height when it is the bottom item and to 1 pixel otherwise.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;

public class BottomHolder extends BaseItemHolder {
    LinearLayout container;
    public BottomHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.f2);
    }

    @Override
    public void bind(RecordBean bean, int position) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = bean.isBottom()? bean.getBottomHeight(): 1;
        container.setLayoutParams(layoutParams);
    }
}
