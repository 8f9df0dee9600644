/*
 * Callback contract that receives the adapter position of a long-pressed list item.
 */
package com.talverio.android.teachcenter.ui.manage.common;

public interface ItemLongClickListener {
    void onItemLongClick(int adapterPosition);
}
