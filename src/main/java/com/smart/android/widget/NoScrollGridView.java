/*
 * A GridView that measures its height to fit all its rows, whatever height its parent offers.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不能滑动的GridView
 * 
 *
 */

public class NoScrollGridView extends GridView
{
	
	public NoScrollGridView(Context context)
	{
		super(context);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The size is shifted right by two because MeasureSpec stores the mode in the top two
		// bits; AT_MOST with that bound gives the grid its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
