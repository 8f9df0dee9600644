/*
 * Refresh layout that registers itself for pull-down refresh and pull-up load-more, and forwards
 * both events with itself to a single IXListViewListener. stopRefresh ends the pull-down animation
 * once loading finishes.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉、上拉刷新自定义控件
 * 
 */
public class PullRefreshView extends SmartRefreshLayout implements OnRefreshListener, OnLoadMoreListener {
	public interface IXListViewListener {
		void onRefresh(PullRefreshView view);

		void onLoadMore(PullRefreshView view);
	}

	/**
	 * May be null, in which case refresh and load-more events are ignored.
	 */
	private IXListViewListener listener;

	public PullRefreshView(Context context) {
		super(context);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		if (listener != null) {
			listener.onRefresh(PullRefreshView.this);
		}
	}

	public void stopRefresh() {
		/**
		 * 停止下拉刷新
		 */
		finishRefresh();
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		if (listener != null) {
			listener.onLoadMore(PullRefreshView.this);
		}
	}

	public void setIXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置刷新和加载更多监听
		setOnRefreshListener(this);
		// Only the attribute constructor registers these callbacks, so a layout built in code with
		// one argument never forwards events.
		setOnLoadMoreListener(this);
	}
}
