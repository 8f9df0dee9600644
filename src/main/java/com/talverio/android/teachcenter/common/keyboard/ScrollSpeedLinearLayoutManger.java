/*
 * A LinearLayoutManager whose smooth scrolls run at a fixed time per pixel instead of the default
 * scroller speed. Each smoothScrollToPosition builds a new LinearSmoothScroller that reads
 * scrollSpeed when it computes its speed, so updateScrollSpeed affects later scrolls.
 */
package com.talverio.android.teachcenter.common.keyboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context context;
    private float scrollSpeed = 0.03f;     // 正常的默认值是0.03f

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: the default 0.03 at density 3 gives 0.01,
                // while after updateScrollSpeed 0.3 × 3 / 3 gives 0.3 on any density, so 1000px
                // take about 300ms.
                return scrollSpeed / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void updateScrollSpeed() {
        this.scrollSpeed = 0.3f * context.getResources().getDisplayMetrics().density;
    }
}
