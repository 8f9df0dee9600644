package com.talverio.android.teachcenter.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose removed rows fly out to the right while fading, before the rows below move
 * up.
 */
public class FlyItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        holder.itemView.animate()
                .translationX(holder.itemView.getWidth())
                .alpha(0f)
                .setDuration(getRemoveDuration())
                .withEndAction(() -> {
                    holder.itemView.setTranslationX(0f);
                    holder.itemView.setAlpha(1f);
                    dispatchRemoveFinished(holder);
                })
                .start();
        return false;
    }
}
