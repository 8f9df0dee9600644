/*
 * RecyclerView counterpart of the list fragment: it auto-refreshes when visible, styles the empty
 * view of a PullRefreshRecyclerListView, and pages through data with a PageInfo. Here
 * setRefreshing also calls loadData, so a pull-down, a load-more or a retry tap each leads
 * straight into the subclass's loadData, with true for refresh and false for load-more. Subclasses
 * override initArguments, initRecyclerView and loadData. They call updatePage inside loadData and
 * finishLoading when the request ends.
 */
package com.smart.android.ui.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.ToastUtils;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;
import com.smart.android.widget.refresh.PullRefreshView;

public class BaseRecyclerListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {


	protected PullRefreshRecyclerListView recyclerListView;

	private PageInfo pageInfo;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base_recycler_list;
	}
	
	@Override
	protected void lazyLoad(boolean visibleinScreen) {
		super.lazyLoad(visibleinScreen);
		if (visibleinScreen) {
			startRefresh();
		}
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// Arguments are read first so that initRecyclerView can already use them.
		initArguments(view);
		initRecyclerView(view);
	}

	/**
	 * 读取 Fragment 参数(在 initRecyclerView 之前)
	 */
	protected void initArguments(View view) {
	}

	protected void initRecyclerView(View rootView) {
	}

	/**
	 * 开始加载:显示刷新并拉取第一页
	 */
	protected void startLoading() {
		startRefresh();
	}

	/**
	 * 加载数据,由刷新(true)或加载更多(false)触发
	 */
	protected void loadData(boolean isRefresh) {
	}

	@Override
	protected void setRefreshing(boolean refreshing) {
		super.setRefreshing(refreshing);
		// The parent's onRefresh and onLoadMore both come through here. The flag is therefore set
		// before loadData starts a request, and the later finishLoading picks the matching
		// animation.
		loadData(refreshing);
	}

	@Override
	protected void initPullRefresh(View root) {
		super.initPullRefresh(root);
		if (this.pullRefreshView instanceof PullRefreshRecyclerListView) {
			this.recyclerListView = (PullRefreshRecyclerListView) this.pullRefreshView;
			recyclerListView.setEmptyText("暂无数据");
			recyclerListView.centerEmptyView();
			recyclerListView.setEmptyResId(R.drawable.ic_empty_data);
			recyclerListView.setEmptyViewTextColor(R.color.empty_tip_text);
			recyclerListView.setEmptyViewTextSize(15);
		}

	}



	@Override
	public void finishLoading() {
		super.finishLoading();
		if (pageInfo!=null){
			if(!pageInfo.hasMoreData()){
				setNoMoreData();
			}else {
				if (pullRefreshView!=null){
					((SmartRefreshLayout) pullRefreshView).setEnableLoadMore(true);
				}
			}

		}
	}

	/**
	 * 重置页码或翻到下一页
	 * @param refresh 是否刷新列表
	 * @return false 没有更多数据可加载
	 */
	protected final boolean updatePage(boolean refresh) {
		if(this.pageInfo==null){
			this.pageInfo=new PageInfo();
		}
		// Refresh resets PageInfo, and load-more moves e.g. page 1 to 2 while hasMoreData holds.
		// Otherwise it ends the load-more animation, shows a toast and returns false, so loadData
		// should not send a request.
		if (refresh) {
			this.pageInfo.reset();
		} else if (!this.pageInfo.hasMoreData()) {
			finishLoading();
			ToastUtils.showShortText("没有更多数据了");
			return false;
		} else {
			this.pageInfo.setPageNum(this.pageInfo.getPageNum() + 1);
		}
		return true;
	}
	public final RecyclerView getRecyclerView() {
		if (this.pullRefreshView instanceof PullRefreshRecyclerListView) {
			return ((PullRefreshRecyclerListView) this.pullRefreshView).getListView();
		}
		return null;
	}
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	public final PullRefreshRecyclerListView getRecyclerListView() {
		if (this.pullRefreshView instanceof PullRefreshRecyclerListView) {
			return (PullRefreshRecyclerListView) this.pullRefreshView;
		} else {
			return null;
		}
		
	}
	/**
	 * Only the empty view is hidden; the adapter and its data are left as they are.
	 */
	public void clearData() {
		PullRefreshRecyclerListView listView = getRecyclerListView();
		if (listView != null) {
			listView.hideEmptyView();
		}
	}

	public void setAdapter2(RecyclerView.Adapter adapter) {
		PullRefreshRecyclerListView listView = getRecyclerListView();
		if (listView != null ) {
			listView.setAdapter(adapter);
		}
	}

	public void showEmpty() {
		PullRefreshRecyclerListView listView = getRecyclerListView();
		if (listView != null) {
			listView.showEmptyView();
		}
	}

	/**
	 * A retry reloads as a refresh, because setRefreshing(true) calls loadData(true).
	 */
	@Override
	public void onRetryClick(View v, EmptyListTipLayout.Type type) {
		setRefreshing(true);
	}
}
