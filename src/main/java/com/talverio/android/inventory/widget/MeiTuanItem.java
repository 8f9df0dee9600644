/*
 * Decorates a RecyclerView list with section header bands, a thin divider above every row, and a
 * header pinned to the top that the next section pushes up. A row's section is the tagStr of its
 * BaseLinkBean entry in bindData's sub-item list. getItemOffsets reserves sectionHeight pixels
 * above position 0 and above each row whose tag differs from the row above; onDraw paints the band
 * into that gap, and onDrawOver paints the pinned header for the first visible row. paint and
 * textBounds are shared by all three draw paths.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.inventory.R;

public class MeiTuanItem extends RecyclerView.ItemDecoration {
    /**
     * Supplies the sub-item list that adapter positions index into; all tags are looked up here.
     */
    private BindData bindData;


    /**
     * Reused for every band, text and divider, so each draw step sets colour (and size for text)
     * before painting.
     */
    private Paint paint;

    private Rect textBounds;
    private int sectionColor;
    private int textColor;
    private int textSize;
    private int sectionHeight;
    private int textPadding;

    public MeiTuanItem(Context context, BindData bindData) {
        // Defaults: a 35dp band, white background, text colour from a resource, and a text size of
        // 12 converted with sp2px.
        this(context, 35, bindData, Color.WHITE,
                context.getResources().getColor(R.color.c), 12);
    }

    public MeiTuanItem(Context context, int sectionHeightDp, BindData bindData, int sectionColor, int textColor, int textSizeDp) {
        this.sectionHeight = dp2px(context, sectionHeightDp);
        this.bindData = bindData;
        paint = new Paint();
        textBounds = new Rect();
        this.sectionColor = sectionColor;
        this.textColor = textColor;
        textSize = sp2px(context, textSizeDp);
        // Fixed 10dp indent for header text and divider; the divider's height is a tenth of it.
        textPadding = MeiTuanItem.dp2px(context, 10);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 35dp at
        // density 1.5 is 52.5 and becomes 53.
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Same rounding, but with scaledDensity so the result follows the user's font scale: 12sp
        // at scaledDensity 3.0 gives 36.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // The first row always gets a header gap; later rows get one only when their tag differs
        // from the row above, matching the rows onDraw paints a band for.
        if (pos == 0) {
            outRect.set(0, sectionHeight, 0, 0);
        } else {
            if (!isSameSectionAbove(pos)) {
                outRect.set(0, sectionHeight, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    //下面绘制Decoration  和悬挂结构
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getRight() - parent.getPaddingRight();
        int textY;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int position = params.getViewAdapterPosition();
            if (position == 0) {
                paint.setColor(sectionColor);
                // The band fills the gap reserved by getItemOffsets, from sectionHeight above the
                // child's top margin edge down to that edge, across the parent's padded width.
                c.drawRect(left, child.getTop() - params.topMargin - sectionHeight, right, child.getTop() - params.topMargin, paint);
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                paint.getTextBounds(getSectionTag(position), 0, getSectionTag(position).length(), textBounds);
                // The baseline sits half the band minus half the text height above the child's
                // edge, roughly centring the text: with a 105px band and 27px text, 52 - 13 = 39px
                // above.
                textY = child.getTop() - params.topMargin - (sectionHeight / 2 - textBounds.height() / 2);
                c.drawText(getSectionTag(position), child.getPaddingLeft() + textPadding, textY, paint);
            } else {
                if (!isSameSectionAbove(position)) {
                    paint.setColor(sectionColor);
                    c.drawRect(left, child.getTop() - params.topMargin - sectionHeight, right, child.getTop() - params.topMargin, paint);
                    paint.setColor(textColor);
                    paint.setTextSize(textSize);
                    paint.getTextBounds(getSectionTag(position), 0, getSectionTag(position).length(), textBounds);
                    textY = child.getTop() - params.topMargin - (sectionHeight / 2 - textBounds.height() / 2);
                    c.drawText(getSectionTag(position), child.getPaddingLeft() + textPadding, textY, paint);
                }
            }

            // Every row, header or not, gets a divider strip just above its top margin edge, from
            // the text indent to the right edge; with a 30px padding it is 3px tall.
            paint.setColor(Color.parseColor("#EDEFF1"));
            int top = child.getTop() - params.topMargin;
            c.drawRect(child.getPaddingLeft() + textPadding, top - textPadding / 10, right, top, paint);
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Nothing is pinned when bindData's items list is null or empty.
        if (bindData.getItems() == null || bindData.getItems().isEmpty()) {
            return;
        }
        int position;
        // Only a LinearLayoutManager can report the first visible position here; other layout
        // managers get no pinned header.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            return;
        }

        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) return;
        View child = holder.itemView;

        int textY;
        // Taking the save count before the optional save lets restoreToCount undo exactly that
        // save, and do nothing when no save was made.
        int saveCount = c.getSaveCount();
        // The push-up only applies when a next row exists and starts a new section; the bounds
        // check keeps isSameSectionBelow from reading past the list.
        if (position + 1 < bindData.getSubItems().size()) {
            if (!isSameSectionBelow(position)) {
                if (child.getTop() + child.getHeight() < sectionHeight) {
                    // The translation is undone once the sticky header has been drawn.
                    c.save();
                    // Shifts the pinned header up by how far the child's bottom is above
                    // sectionHeight: a 105px header over a child ending at 60px is drawn 45px
                    // higher.
                    c.translate(0, child.getTop() + child.getHeight() - sectionHeight);
                }
            }
        }

        paint.setColor(sectionColor);
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + sectionHeight, paint);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.getTextBounds(getSectionTag(position), 0, getSectionTag(position).length(), textBounds);
        // Half the band minus half the text height; the baseline is placed that far above the
        // band's bottom, so 52 - 13 = 39 puts it 66px below the padding top for a 105px band.
        textY = (sectionHeight >> 1) - (textBounds.height() >> 1);
        c.drawText(getSectionTag(position), parent.getPaddingLeft() + textPadding, parent.getPaddingTop() + sectionHeight - textY, paint);

        paint.setColor(Color.parseColor("#EDEFF1"));
        c.drawRect(parent.getPaddingLeft() + textPadding, parent.getPaddingTop() + sectionHeight - textPadding / 10, parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + sectionHeight, paint);
        c.restoreToCount(saveCount);
    }


    /**
     * Returns the entry's tagStr, or an empty tag when the entry at pos is not a BaseLinkBean, so
     * a band is still drawn but without text.
     */
    public String getSectionTag(int pos) {
        String tag = "";
        if (bindData.getSubItems().get(pos) instanceof BaseLinkBean) {
            tag = ((BaseLinkBean) bindData.getSubItems().get(pos)).tagStr();
        }
        return tag;
    }

    /**
     * 判断是否属于同一级别的Item数据 上方是否相同
     */
    public boolean isSameSectionAbove(int pos) {
        // Needs pos of at least 1. When either entry is not a BaseLinkBean, the rows count as the
        // same section, so no header is added.
        Object current = bindData.getSubItems().get(pos);
        Object above = bindData.getSubItems().get(pos - 1);
        if ((current instanceof BaseLinkBean) && (above instanceof BaseLinkBean)) {
            return ((BaseLinkBean) current).tagStr().equals(((BaseLinkBean) above).tagStr());
        } else {
            return true;
        }

    }

    /**
     * Mirror of isSameSectionAbove for the following entry. Callers must keep position + 1 inside
     * the sub-item list, and non-BaseLinkBean entries count as the same section.
     */
    public boolean isSameSectionBelow(int position) {
        Object current = bindData.getSubItems().get(position);
        int nextPositon = position + 1;
        Object below = bindData.getSubItems().get(nextPositon);
        if ((current instanceof BaseLinkBean) && (below instanceof BaseLinkBean)) {
            return ((BaseLinkBean) current).tagStr().equals(((BaseLinkBean) below).tagStr());
        } else {
            return true;
        }
    }
}
