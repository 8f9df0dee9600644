/*
 * A ScrollView that reports each change of scroll position, with new and old offsets, to one
 * optional listener set through setOnScrollChanged.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView {

	public interface OnScrollChanged {
        void onScrolled(int l, int t, int oldL, int oldT);
    }

    private OnScrollChanged scrollListener;

	public NoScrollView(Context context) {
		super(context);
	}

	public NoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldL, int oldT) {
		super.onScrollChanged(l, t, oldL, oldT);
		// Reading the field once into a local means a listener cleared between the check and the
		// call cannot cause a null dereference.
		OnScrollChanged scrollListener = this.scrollListener;
		if (scrollListener != null) {
		    scrollListener.onScrolled(l, t, oldL, oldT);
        }
	}

	public void setOnScrollChanged(OnScrollChanged l) {
	    this.scrollListener = l;
    }

}
