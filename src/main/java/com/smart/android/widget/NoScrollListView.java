/*
 * A ListView that measures itself tall enough for all its items, whatever height its parent
 * offers.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不能滑动的ListView
 * 
 *
 */

public class NoScrollListView extends ListView
{
	
	public NoScrollListView(Context context)
	{
		super(context);
	}
	
	public NoScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// MeasureSpec reserves the top two bits for the mode, hence the shift by two; AT_MOST with
		// that bound lets the list measure to its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
