package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.android.widget.loopview.LoopView;

/**
 * A wheel of strings read by index or text once the user is done.
 */
public class WheelView extends LoopView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeletion(int position) {
        setInitPosition(position);
    }

    public int getSeletedIndex() {
        return getSelectedItem();
    }

    public String getSeletedItem() {
        return getItems().isEmpty() ? null : getItems().get(getSelectedItem());
    }
}
