/*
 * Base of the form cells: a LinearLayout whose constructor sets the orientation and then calls
 * initLayout, which inflates the layout from getLayoutId into the cell itself. Subclasses extend
 * initLayout to look up their views.
 */
package com.smart.android.workbench.ui.fromview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class CellView extends LinearLayout {
    public CellView(Context context) {
        this(context,VERTICAL);
    }
    @SuppressLint("ResourceType")
    protected void initLayout(){
        // A layout id of zero or less skips inflation.
        if (getLayoutId()>0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    public CellView(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
        // initLayout runs here, inside the constructor, before subclass field initializers and
        // constructor bodies. Overrides must therefore not rely on their own initialised fields.
        initLayout();
    }

    protected abstract int getLayoutId();

    /**
     * These padding and margin values are passed to setPadding and to layout margins, both of
     * which take pixels.
     */
    public static class Attribute {
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
    }

}
