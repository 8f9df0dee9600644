/*
 * A LinearLayoutManager whose smooth scrolls run at a fixed speed per pixel.
 * smoothScrollToPosition builds a LinearSmoothScroller that takes its direction from this manager,
 * targets the requested position and starts it.
 */
package com.smart.android.workbench.ui.form.keyboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Milliseconds per dp. Dividing by density gives milliseconds per pixel, for example 0.03 /
     * 3.0 = 0.01 on a density-3 screen, so a larger value scrolls more slowly.
     */
    private float scrollSpeed = 0.03f; //响应速度

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Reuses LinearLayoutManager's vector, which accounts for orientation and reverse
                // layout.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }


            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed / displayMetrics.density;

            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
