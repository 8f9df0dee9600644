/*
 * A RecyclerView decoration that reserves a 2px gap after every item, below it for vertical lists
 * and to its right otherwise. It paints a rectangle beneath each child in a fully transparent
 * color, so the gap shows the background.
 */
package com.smart.android.workbench.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private int    orientation;
    /**
     * Gap size in pixels, used both for the offset and for the drawn rectangle's height.
     */
    private int    spacing = 2;
    private int    color   = Color.parseColor("#00000000");
    private Paint  paint;

    public LinearDividerDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    /**
     * Set item's drawing offset.
     *
     * @param outRect out Rect
     * @param view    view
     * @param parent  parent
     * @param state   state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, spacing, 0);
        }
    }

    /**
     * Draw divider.
     *
     * @param c      canvas
     * @param parent parent
     * @param state  state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Save and restore bracket the drawing so canvas state set here does not leak into later
        // drawing.
        c.save();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Each rectangle spans the full list width from the child's bottom edge down spacing
            // pixels, whatever the orientation.
            int left = 0;
            int right = parent.getWidth();

            int top = child.getBottom();
            int bottom = top + spacing;
            c.drawRect(left,top, right, bottom, paint);
        }
        c.restore();
    }
}
