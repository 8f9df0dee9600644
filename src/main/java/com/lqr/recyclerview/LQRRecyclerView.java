/*
 * Configures a RecyclerView from XML attributes: the constructor reads the LQRRecyclerView
 * styleable values into fields, then setupLayout turns type, orientation and column into a grid or
 * staggered-grid layout manager, attaches a divider decoration, applies the item animation setting
 * and registers a scroll listener. The decoration draws a bar of the divider size after each
 * child, using a drawable when one is set and a solid color paint otherwise. The scroll listener
 * forwards every event to an optional OnScrollListenerExtension. For grid layouts only, it can
 * also align the item at scrollTargetPosition to the top once pendingScroll is set. The public
 * setters only store values; the layout manager and decoration keep the state that setupLayout
 * built.
 */
package com.lqr.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LQRRecyclerView extends RecyclerView {

    private Context context;

    // 类型 0:GridLayoutManager 1:StaggeredGridLayoutManager
    private int type = 0;

    // 方向 0:vertical 1:horizontal
    private int orientation = 0;

    // 列数（默认是一列）对于GridLayoutManager是列数，对于StaggeredGridLayoutManager是行数或者列数
    private int column = 1;

    // 分隔线尺寸（默认0dp）
    private int dividerSize = 0;

    // 分隔线颜色（默认黑色）
    private int dividerColor = Color.BLACK;

    // 分隔线Drawable（默认null）（优先于color）
    private Drawable dividerDrawable = null;

    // 是否支持动画
    private boolean animationEnabled = false;

    /**
     * Replaced on each setupLayout call; the previous instance is removed first so the dividers
     * are not doubled.
     */
    private LQRItemDecoration itemDecoration;
    /**
     * Kept here as well as inside RecyclerView because getLayoutManager is overridden to return
     * this field and the scroll listener checks its type.
     */
    private RecyclerView.LayoutManager layoutManager;
    private OnScrollListenerExtension scrollListener;

    // 滚动结束后是否需要把目标item对齐到顶部
    private boolean pendingScroll = false;
    /**
     * Adapter position that the scroll listener tries to align to the top while pendingScroll is
     * true.
     */
    private int scrollTargetPosition = 0;

    /**
     * Leaves context unset and never calls setupLayout, so this constructor installs no layout
     * manager, decoration or scroll listener.
     */
    public LQRRecyclerView(Context context) {
        super(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Iterating only the indices present in attrs keeps the field defaults for any attribute
        // the layout omits.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LQRRecyclerView);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.LQRRecyclerView_type) {
                type = a.getInt(attr, 0);
            } else if (attr == R.styleable.LQRRecyclerView_orientation) {
                orientation = a.getInt(attr, 0);
            } else if (attr == R.styleable.LQRRecyclerView_column) {
                column = a.getInt(attr, 1);
            } else if (attr == R.styleable.LQRRecyclerView_dividerSize) {
                // getDimension returns pixels, so 1.5dp at density 2 becomes 3.0 and is truncated
                // to 3.
                dividerSize = (int) a.getDimension(attr, 0);
            } else if (attr == R.styleable.LQRRecyclerView_dividerDrawable) {
                dividerDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.LQRRecyclerView_dividerColor) {
                dividerColor = a.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.LQRRecyclerView_animation) {
                animationEnabled = a.getBoolean(attr, false);
            }
        }
        // The TypedArray must be recycled once all reads are done; none happen after this call.
        a.recycle();

        setupLayout();
    }

    /**
     * Only type 0 or 1 and orientation 0 or 1 are matched; any other combination leaves
     * layoutManager as it was (null on the first call), and setLayoutManager receives that value.
     * Column is the span count for both managers, e.g. type 1, orientation 1 and column 3 give
     * three rows scrolling horizontally.
     */
    private void setupLayout() {
        if (type == 0) {
            if (orientation == 0) {
                layoutManager = new GridLayoutManager(context, column);
            } else if (orientation == 1) {
                layoutManager = new GridLayoutManager(context, column, GridLayoutManager.HORIZONTAL, false);
            }
        } else if (type == 1) {
            if (orientation == 0) {
                layoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL);
            } else if (orientation == 1) {
                layoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.HORIZONTAL);
            }
        }

        setLayoutManager(layoutManager);

        // Removes the decoration from any earlier call so that one divider decoration remains; on
        // the first call the field is still null.
        removeItemDecoration(itemDecoration);
        itemDecoration = new LQRItemDecoration(context, orientation, dividerSize, dividerColor, dividerDrawable);
        addItemDecoration(itemDecoration);

        // Both branches overwrite animationEnabled, so the attribute value read in the constructor
        // is the one applied.
        if (animationEnabled) {
            enableItemAnimations();
        } else {
            disableItemAnimations();
        }

        // Each call adds another listener instance rather than replacing one.
        RecyclerViewListener listener = new RecyclerViewListener();
        addOnScrollListener(listener);
    }

    /**
     * 禁用item动画
     */
    public void disableItemAnimations() {
        // Zero durations make add, change, move and remove updates jump straight to their end
        // state. The cast below relies on the current animator being a SimpleItemAnimator, which
        // RecyclerView's default animator is.
        animationEnabled = false;
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 启用item动画
     */
    public void enableItemAnimations() {
        animationEnabled = true;
        // Durations are in milliseconds: 120 for add and remove, 250 for change and move.
        getItemAnimator().setAddDuration(120);
        getItemAnimator().setChangeDuration(250);
        getItemAnimator().setMoveDuration(250);
        getItemAnimator().setRemoveDuration(120);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(true);
    }

    /**
     * 左右/上下分隔线
     */
    class LQRItemDecoration extends ItemDecoration {
        /**
         * When non-null it is drawn instead of paint; paint is created only when this is null.
         */
        private Drawable drawable;
        private int orientation;
        private Paint paint;
        /**
         * Thickness in pixels of both the reserved offset and the drawn bar.
         */
        private int size = 0;
        private int color = Color.BLACK;

        public LQRItemDecoration(Context context, int orientation, int size, int color, Drawable drawable) {
            this.orientation = orientation;
            this.size = size;
            this.color = color;
            this.drawable = drawable;

            if (null == this.drawable) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(this.color);
                paint.setStyle(Paint.Style.FILL);
            } else {
                // A size of 0 with a drawable falls back to the drawable's intrinsic height for
                // vertical lists or its width for horizontal ones, e.g. a drawable 2px tall gives
                // size 2 in orientation 0.
                if (size == 0) {
                    if (orientation == 0) {
                        this.size = this.drawable.getIntrinsicHeight();
                    } else {
                        this.size = this.drawable.getIntrinsicWidth();
                    }
                }
            }
        }

        /**
         * Orientation 0 means the items stack vertically, so the dividers are horizontal bars
         * below each child; otherwise they are vertical bars to the right of each child.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            if (orientation == 0) {
                drawHorizontalDividers(c, parent, state);
            } else {
                drawVerticalDividers(c, parent, state);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (orientation == 0) {
                // Reserves size pixels below each item, the same space onDraw fills; a bar is
                // drawn for every child, the last one included.
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }

        /**
         * The divider spans the parent's width inside its padding and starts below the child's
         * bottom margin. Its thickness is this decoration's size field.
         */
        private void drawHorizontalDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            ViewGroup.MarginLayoutParams lp;
            // Example: a child with bottom 100, bottomMargin 4 and size 2 gets a bar from y 104 to
            // 106.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View mChildView = parent.getChildAt(i);
                // The cast assumes each child carries RecyclerView.LayoutParams, which
                // RecyclerView gives the children it lays out.
                lp = (RecyclerView.LayoutParams) mChildView.getLayoutParams();
                int top = mChildView.getBottom() + lp.bottomMargin;
                int bottom = top + size;
                if (null == drawable) {
                    c.drawRect(left, top, right, bottom, paint);
                } else {
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(c);
                }
            }
        }

        /**
         * Mirrors drawHorizontalDividers for horizontal lists: the bar spans the parent's height
         * inside its padding and starts past the child's right margin, e.g. right 300, margin 0
         * and size 2 give x 300 to 302.
         */
        private void drawVerticalDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            ViewGroup.MarginLayoutParams lp;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View mChildView = parent.getChildAt(i);
                lp = (RecyclerView.LayoutParams) mChildView.getLayoutParams();
                int left = mChildView.getRight() + lp.rightMargin;
                int right = left + size;
                if (null == drawable) {
                    c.drawRect(left, top, right, bottom, paint);
                } else {
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(c);
                }
            }
        }
    }

    /**
     * Forwards both callbacks to the optional extension before doing its own work, so the
     * extension sees every event, including those for staggered layouts.
     */
    class RecyclerViewListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (null != scrollListener) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            if (!(layoutManager instanceof GridLayoutManager)) {// 直接return，GridLayoutManager 才需要处理
                return;
            }
            // The cast is valid because the check above returned for any other layout manager.
            LinearLayoutManager manager = (GridLayoutManager) layoutManager;// 因为GridLayoutManager是LinearLayoutManager的子类，所以可以向上转型
            // Alignment waits until scrolling stops, then clears the flag so it runs only once.
            // smoothScrollBy moves the content by the child's top offset, e.g. a target child at
            // top 180 is scrolled up 180 pixels to the top edge.
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false;
                // count is scrollTargetPosition minus manager.findFirstVisibleItemPosition(). It must be a valid child
                // index, e.g. a target of 25 with a first visible position of 20 gives child 5.
                int count = scrollTargetPosition - manager.findFirstVisibleItemPosition();
                // A target before the first visible item or beyond the attached children is
                // skipped without retry, because the flag is already cleared.
                if (count >= 0 && count < getChildCount()) {
                    int top = getChildAt(count).getTop();
                    smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (null != scrollListener) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }

            if (!(layoutManager instanceof GridLayoutManager)) {// 直接return，GridLayoutManager 才需要处理
                return;
            }
            LinearLayoutManager manager = (GridLayoutManager) layoutManager;// 因为GridLayoutManager是LinearLayoutManager的子类，所以可以向上转型
            // Here the alignment runs on the first scroll callback that sees the flag and uses an
            // instant scrollBy; whichever of the two callbacks sees the flag first consumes it.
            if (pendingScroll) {
                pendingScroll = false;
                int count = scrollTargetPosition - manager.findFirstVisibleItemPosition();
                if (count >= 0 && count < getChildCount()) {
                    int top = getChildAt(count).getTop();
                    scrollBy(0, top);
                }
            }

        }
    }

    /**
     * 内部类scrollListener的事件接口
     */
    public interface OnScrollListenerExtension {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    public int getColumn() {
        return column;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public Drawable getDividerDrawable() {
        return dividerDrawable;
    }

    public int getDividerSize() {
        return dividerSize;
    }

    /**
     * Returns the field set in setupLayout, not RecyclerView's own reference; the two differ if
     * setLayoutManager is called directly with another manager.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public OnScrollListenerExtension getOnScrollListenerExtension() {
        return scrollListener;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getType() {
        return type;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerDrawable(Drawable dividerDrawable) {
        this.dividerDrawable = dividerDrawable;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    /**
     * Replaces any earlier extension; null turns forwarding off, since both callbacks check for
     * null.
     */
    public void setOnScrollListenerExtension(OnScrollListenerExtension scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setType(int type) {
        this.type = type;
    }

}
