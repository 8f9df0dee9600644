/*
 * Caps the list's height: once setMaxHeight gets a positive value, each measure pass swaps the
 * parent's height spec for an AT_MOST spec of that value, so the list wraps its content up to the
 * cap and scrolls past it.
 */
package com.smart.android.workbench.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = heightSpec;
        // Zero, the default, or a negative value keeps the parent's spec. For example, maxHeight
        // 600 turns any height spec into AT_MOST 600, even an EXACTLY spec larger than that.
        if (maxHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, h);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Relayout so the new cap is used in the next measure pass.
        requestLayout();
    }
}
