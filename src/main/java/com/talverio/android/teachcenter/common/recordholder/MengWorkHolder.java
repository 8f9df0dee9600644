/*
 * Upload row that shows only the base record content and the grid photo or video of
 * VideoBaseItemHolder, with no views of its own.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.talverio.android.teachcenter.bean.RecordBean;

public class MengWorkHolder extends VideoBaseItemHolder {

    public MengWorkHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    int getLayoutType() {
        return 0;
    }

    @Override
    public void bind(RecordBean bean, int position) {
        super.bind(bean, position);

    }
}
