/*
 * Extends ExpandableListView with a pinned group header drawn over the top of its rows. The list
 * listens to its own scrolling. Each scroll maps the first visible row to a packed group and child
 * position and asks an IDockingController adapter for a state. It then lets the header listener
 * fill the header, measures and places it, and marks whether dispatchDraw paints it. The header is
 * never added as a child, and taps on a docked header expand or collapse the top group.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingController;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingHeaderUpdateListener;

public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Set through setHeader. States 2 and 3 measure and lay it out without a null check, so it
     * must be set before scrolling with a docking adapter.
     */
    private View headerView;
    private IDockingHeaderUpdateListener headerListener;
    private int headerWidth;
    private int headerHeight;
    // state from IDockingController: 1 hidden, 2 pushed up by the next group, 3 docked at the top
    private int headerState = 1;
    private boolean headerVisible;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // AbsListView keeps one scroll listener, so a later setOnScrollListener call from outside
        // replaces this one and the header stops updating.
        setOnScrollListener(this);
    }


    private void updateHeader(int packedPositionGroup, int packedPositionChild) {

        if (getExpandableListAdapter() == null) {
            return;
        }

        // Without a docking adapter the method returns early and leaves headerVisible and
        // headerState as they were, and the touch handlers read both of them.
        if (!(getExpandableListAdapter() instanceof IDockingController)) {
            return;
        }

        int headerType = ((IDockingController) getExpandableListAdapter()).getDockingType(packedPositionGroup, packedPositionChild);

        headerState = headerType;

        switch (headerType) {
            case 1: {
                headerVisible = false;
                break;
            }
            case 3: {
                if (headerListener != null)
                    headerListener.onHeaderUpdated(headerView, packedPositionGroup, isGroupExpanded(packedPositionGroup));
                // Measured with AT_MOST the sizes cached in onMeasure, after the listener has
                // filled it, then pinned at the top edge.
                headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
                headerView.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            }
            case 2: {

                if (headerListener != null)
                    headerListener.onHeaderUpdated(headerView, packedPositionGroup, isGroupExpanded(packedPositionGroup));

                // shift the header up while the last child scrolls out
                View view = getChildAt(0);
                int bottom = view.getBottom();
                int headerBottom = headerHeight;
                // Here the first visible row is the group's last child, and once its bottom rises
                // above the header height the header moves up with it. With headerHeight 60 and
                // bottom 40, offset is -20 and the header spans -20 to 40. With bottom 60 or more,
                // offset stays 0.
                int offset = bottom < headerBottom ? bottom - headerBottom : 0;
                headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
                headerView.layout(0, offset, headerWidth, headerHeight + offset);
                headerVisible = true;
            }

        }

    }



    public void setHeader(View view, IDockingHeaderUpdateListener listener) {

        this.headerView = view;
        this.headerListener = listener;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        if (headerView != null) {
            // Puts the header back at the top on every layout, clearing any push-up offset until
            // the next scroll update.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            // Measured with the list's own specs; the resulting width and height are cached for
            // updateHeader and onLayout.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawn after the rows so it covers whatever row lies beneath it.
        if (headerVisible)
            drawChild(canvas, headerView, getDrawingTime());

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the down here over a docked header routes the rest of the gesture to
        // onTouchEvent instead of the row beneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && headerVisible) {
            Rect frame = new Rect();
            headerView.getDrawingRect(frame);
            if (frame.contains((int) ev.getX(), (int) ev.getY()) && headerState == 3) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (headerVisible) {

            Rect frame = new Rect();
            headerView.getDrawingRect(frame);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Consuming the down inside the header keeps this gesture here so the matching
                    // up arrives below.
                    if (frame.contains((int) event.getX(), (int) event.getY())) {
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // The group is taken from the first visible row at release time, which is the
                    // group the header shows.
                    long packedPosition = getExpandableListPosition(
                            getFirstVisiblePosition()
                    );

                    int packedPositionGroup = getPackedPositionGroup(packedPosition);

                    // Only a docked header toggles. A release in state 2 or outside the header
                    // falls through to the normal list handling.
                    if (frame.contains((int) event.getX(), (int) event.getY())
                            && headerState == 3) {

                        if (isGroupExpanded(packedPositionGroup))
                            collapseGroup(packedPositionGroup);
                        else
                            expandGroup(packedPositionGroup);

                        return true;
                    }
                }


            }


        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        long packedPosition =
                getExpandableListPosition(firstVisibleItem);
        int packedPositionGroup = getPackedPositionGroup(packedPosition);
        int packedPositionChild = getPackedPositionChild(packedPosition);
        updateHeader(packedPositionGroup, packedPositionChild);
    }

}
