/*
 * An ExpandableListView that measures itself tall enough for every row, whatever height its parent
 * offers.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不能滑动的ExpandableListView
 * 
 *
 */

public class NoScrollExpandListView extends ExpandableListView
{
	
	public NoScrollExpandListView(Context context)
	{
		super(context);
	}
	
	public NoScrollExpandListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit; AT_MOST with that bound lets the list take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
