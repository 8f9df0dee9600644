/*
 * A directional and zoom control pad. Both constructors inflate the same layout into this
 * FrameLayout, force one child visible and make this view the click listener of seven child views.
 * onClick maps the clicked id to a Key value and passes both to the registered OnKeyClickListener.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MonitorControlView extends FrameLayout implements View.OnClickListener {
	public enum Key {Up, Right, Down, Left, Rest, ZoomIn, ZoomOut};

	public interface OnKeyClickListener {
		void onKeyClick(View view, Key k);
	}

	private OnKeyClickListener keyClickListener;
	
	public MonitorControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout.inflate(context, R.layout.a, this);
		
		this.bindClickListeners();
	}
	
	public MonitorControlView(Context context) {
		super(context);
		FrameLayout.inflate(context, R.layout.a, this);
		
		this.bindClickListeners();
	}

	private void bindClickListeners() {
		findViewById(R.id.m).setVisibility(VISIBLE);
		
		this.findViewById(R.id.v).setOnClickListener(this);
		this.findViewById(R.id.u).setOnClickListener(this);
		this.findViewById(R.id.q).setOnClickListener(this);
		this.findViewById(R.id.r).setOnClickListener(this);
		this.findViewById(R.id.t).setOnClickListener(this);
		this.findViewById(R.id.s).setOnClickListener(this);
		this.findViewById(R.id.b).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set, and ids not in the chain below, produce no
		// callback.
		if (keyClickListener != null) {
			if (v.getId() == R.id.v) {
				keyClickListener.onKeyClick(v, Key.ZoomIn);
			} else if (v.getId() == R.id.u) {
				keyClickListener.onKeyClick(v, Key.Up);
			} else if (v.getId() == R.id.q) {
				keyClickListener.onKeyClick(v, Key.Down);
			} else if (v.getId() == R.id.r) {
				keyClickListener.onKeyClick(v, Key.Left);
			} else if (v.getId() == R.id.t) {
				keyClickListener.onKeyClick(v, Key.Right);
			} else if(v.getId() == R.id.s) {
				keyClickListener.onKeyClick(v, Key.Rest);
			} else if(v.getId() == R.id.b) {
				keyClickListener.onKeyClick(v, Key.ZoomOut);
			}
		}
	}
	
	/**
	 * Passing null stops further callbacks.
	 */
	public void setOnKeyClickListener(OnKeyClickListener listener) {
		this.keyClickListener = listener;
	}
	
}
