/*
 * Turns RecyclerView scroll callbacks into pager-style events for a list aligned by a SnapHelper.
 * On each scroll it asks the snap helper which view is aligned, and fires onPageSelected when that
 * view's adapter position differs from the last one seen. It then reports onPageScrolled with a
 * position and that page's distance from alignment, both as a fraction of the page size and in
 * pixels. When scrolling stops, the last page is reported again with zero offset. Subclasses
 * override the two empty hooks, and onScrolled is final so this bookkeeping always runs.
 */
package com.talverio.android.teachcenter.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public abstract class SnapPageScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Found on the first scroll from the RecyclerView's fling listener, where
     * SnapHelper.attachToRecyclerView installs itself.
     */
    protected SnapHelper snapHelper;
    /**
     * -1 means no page has been seen yet; afterwards it holds the last snapped position.
     */
    public int lastPosition = -1;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // There is nothing to report until a page has been detected.
        if (lastPosition == -1) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When the list comes to rest, the last selected page is reported as fully aligned.
            onPageScrolled(lastPosition, 0f, 0);
        }
    }

    /**
     * 该方法提供一个专门替代自带的onScrolled()方法
     *
     * @param position             当前第一个完整可见的页面
     * @param positionOffset       position页的偏移百分比
     * @param positionOffsetPixels position页的偏移值,单位像素。
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {

    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (snapHelper == null) {
            RecyclerView.OnFlingListener flingListener = recyclerView.getOnFlingListener();
            if (flingListener instanceof SnapHelper) {
                snapHelper = (SnapHelper) flingListener;
            }
        }
        int firstPosition = -1;
        View snapView = null;
        if (layoutManager != null) {
            //获取到对齐的view
            snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                //获取view的position
                firstPosition = layoutManager.getPosition(snapView);
            }
        }
        if (firstPosition == -1) {
            return;
        }
        // Fires only on a change, so scrolling within one page does not repeat the selection.
        if (lastPosition != firstPosition) {
            lastPosition = firstPosition;
            onPageSelected(firstPosition);
        }
        // The result holds the x and y pixels still needed to align the snapped view; only the
        // part along the scroll axis is used below.
        int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
        float positionOffset = 0;
        int positionOffsetPixels = 0;
        if (snapDistances != null) {
            if (layoutManager.canScrollHorizontally()) {
                // For a 1000px-wide page that still needs 250px, the offset is 0.25.
                positionOffset = snapDistances[0] / (float) snapView.getWidth();
                positionOffsetPixels = snapDistances[0];
            } else {
                positionOffset = snapDistances[1] / (float) snapView.getHeight();
                positionOffsetPixels = snapDistances[1];
            }

        }
        //偏移为正时，改用前一页到对齐位置的距离计算偏移
        if (positionOffset <= 0) {
            // A zero or negative distance keeps the snapped page as the reference, and the signs
            // are dropped so only magnitudes are reported.
            positionOffset = Math.abs(positionOffset);
            positionOffsetPixels = Math.abs(positionOffsetPixels);
        } else {
            // A positive distance moves the reported page back by one, and the offset is
            // recomputed from that page's own distance to alignment. For example, snapped page 3
            // with +200 becomes page 2 with the offset of page 2's distance divided by the width.
            firstPosition--;
            View v = layoutManager.findViewByPosition(firstPosition);
            // Stays all zeros if the previous page's view is not laid out, so in that case the
            // offset becomes 0.
            int[] originalPosition = new int[2];
            if (v != null) {
                originalPosition = snapHelper.calculateDistanceToFinalSnap(layoutManager, v);
            }
            positionOffset = 0;
            positionOffsetPixels = 0;
            if (originalPosition != null) {
                if (layoutManager.canScrollHorizontally()) {
                    // The divisor is the snapped view's width, not the previous view's width.
                    positionOffset = originalPosition[0] / (float) snapView.getWidth();
                    positionOffsetPixels = originalPosition[0];
                } else {
                    positionOffset = originalPosition[1] / (float) snapView.getHeight();
                    positionOffsetPixels = originalPosition[1];
                }
            }
            positionOffset = Math.abs(positionOffset);
            positionOffsetPixels = Math.abs(positionOffsetPixels);
        }
        onPageScrolled(firstPosition, positionOffset, positionOffsetPixels);
    }
}
