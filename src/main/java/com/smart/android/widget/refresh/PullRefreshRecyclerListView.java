/*
 * Pull-to-refresh container around a RecyclerView, with an empty-state panel holding a message
 * text and an action text. The XML constructor inflates the layout and looks up these views. The
 * other methods forward to them, so callers show or hide the panel and set its text, icon, color
 * and placement themselves. With the one-argument constructor nothing is inflated, and the
 * null-checked methods do nothing.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.widget.R;

/**
 * 下拉、上拉刷新（RecyclerView）自定义控件
 * 
 */
public class PullRefreshRecyclerListView extends PullRefreshView {
	private RecyclerView recyclerView;
	private LinearLayout emptyLayout;
	private TextView emptyText, actionText;
	private View rootView;

	public PullRefreshRecyclerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化布局
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pull_refresh_recycler_list_view, this);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);
		actionText = (TextView) findViewById(R.id.tv_action);
	}

	private boolean hasRecyclerView() {
		return recyclerView != null;
	}

	public void hideEmptyView() {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(GONE);
		}
	}

	public PullRefreshRecyclerListView(Context context) {
		super(context);
	}

	public void centerEmptyView() {
		if (emptyLayout != null) {
			// The cast assumes the empty panel sits directly in a FrameLayout; centering replaces
			// any gravity set by setEmptyTop.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyLayout.getLayoutParams();
			params.gravity = Gravity.CENTER;
			emptyLayout.setLayoutParams(params);
		}
	}

	public void showEmptyView() {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(VISIBLE);
		}
	}

	public RecyclerView getListView() {
		return recyclerView;
	}

	@Override
	public View getRootView() {
		return super.getRootView();
	}

	public TextView getTvAction() {
		return actionText;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		if (hasRecyclerView()) {
			recyclerView.setAdapter(adapter);
		}
	}

	/**
	 * Zero or negative ids are ignored; a valid drawable is placed above the empty text.
	 */
	public void setEmptyResId(int res) {
		if (res > 0 && emptyText != null) {
			emptyText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res, 0, 0);
		}
	}

	public void setEmptyText(CharSequence text) {
		if (emptyText != null) {
			emptyText.setText(text);
		}
	}

	/**
	 * Switches the panel to horizontal centering with the given top margin in pixels, overriding
	 * centerEmptyView.
	 */
	public void setEmptyTop(int val) {
		if (emptyLayout != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyLayout.getLayoutParams();
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = val;
			emptyLayout.setLayoutParams(params);
		}
	}

	public void setEmptyViewTextColor(int color) {
		// The argument is a color resource id, resolved against this view's context.
		emptyText.setTextColor(ContextCompat.getColor(getContext(), color));
	}

	public void setEmptyViewTextSize(int size) {
		// TextView.setTextSize treats the value as scaled pixels (sp).
		emptyText.setTextSize(size);
	}
}
