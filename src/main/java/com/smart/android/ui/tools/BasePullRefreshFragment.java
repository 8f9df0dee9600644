/*
 * Shared base for fragments that hold a pull-to-refresh view. After view binding it finds the view
 * by id and registers itself as the refresh listener. It records whether the current load came
 * from a pull-down or a load-more, and finishLoading reads that flag to end the matching
 * animation. onRefresh or onLoadMore must therefore run before finishLoading.
 */
package com.smart.android.ui.tools;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.widget.refresh.PullRefreshView;

public abstract class BasePullRefreshFragment extends BaseFragment implements PullRefreshView.IXListViewListener {

	protected PullRefreshView pullRefreshView;

	private boolean refreshing;

	@Override
	protected void initViews(View root) {
		super.initViews(root);
	}

	@Override
	protected void initViewsAndBind(View root) {
		super.initViewsAndBind(root);
		initPullRefresh(root);
	}


	public void startRefresh() {
		if (this.pullRefreshView == null)
			return;
		((SmartRefreshLayout)this.pullRefreshView).autoRefresh();
	}

    public void setNoMoreData(){
		if (this.pullRefreshView != null)
			this.pullRefreshView.setNoMoreData(true);
	}


	protected void initPullRefresh(View root) {
		// Layouts without a view of this id leave pullRefreshView null, and startRefresh,
		// setNoMoreData and finishLoading then return without acting.
		this.pullRefreshView = ((PullRefreshView) root.findViewById(R.id.pull_refresh_view));
		if (this.pullRefreshView != null) {
			this.pullRefreshView.setIXListViewListener(this);
		}
	}

	protected void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void finishLoading() {
		if (this.pullRefreshView == null)
			return;
		// finishLoadMore ends a load-more and finishRefresh ends a pull-down; the flag was last
		// set by onLoadMore or onRefresh.
		if (!refreshing) {
			((SmartRefreshLayout)this.pullRefreshView).finishLoadMore();
		} else {
			((SmartRefreshLayout)this.pullRefreshView).finishRefresh();
		}
	}

	@Override
	public void onRefresh(PullRefreshView refreshView) {
		setRefreshing(true);
	}

	@Override
	public void onLoadMore(PullRefreshView refreshView) {
		setRefreshing(false);
	}



}
