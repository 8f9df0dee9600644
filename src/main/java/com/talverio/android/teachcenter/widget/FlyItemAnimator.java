package com.talverio.android.teachcenter.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose removed rows fly out to the right while fading, before the rows below move
 * up.
 */
public class FlyItemAnimator extends DefaultItemAnimator {

    /**
     * The base animator runs the fade, holds the moves until it ends and tracks it; the row flies
     * out with that fade.
     */
    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        holder.itemView.animate().setUpdateListener(animation ->
                holder.itemView.setTranslationX(holder.itemView.getWidth() * animation.getAnimatedFraction()));
        return super.animateRemove(holder);
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        item.itemView.animate().setUpdateListener(null);
        item.itemView.setTranslationX(0f);
    }
}
