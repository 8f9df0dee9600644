/*
 * Gives every RecyclerView item, the first one included, a top offset of 10dp converted to pixels.
 */
package com.talverio.android.teachcenter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 10dp gap above every list item.
 */
public class ListItemDecorationTop10DP extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75 this gives 27.5
        // + 0.5, so 28 pixels.
        outRect.top = (int) (10 * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
