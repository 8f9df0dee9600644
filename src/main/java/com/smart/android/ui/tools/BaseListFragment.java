/*
 * Base fragment for a pull-to-refresh ListView page that pages by page number and shows an
 * empty-state tip. It takes its ListView from the pull-refresh view found by the parent, attaches
 * an EmptyListTipLayout to it, and starts an automatic refresh once the fragment is visible.
 * Subclasses call updatePage before each request and finishLoading after it. finishLoading then
 * either marks the list as having no more data or re-enables load-more, based on the shared
 * PageInfo.
 */
package com.smart.android.ui.tools;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.smart.android.widget.refresh.PullRefreshView;

public class BaseListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {

	private ListView listView;

	private PageInfo pageInfo;
	private EmptyListTipLayout emptyTipLayout;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base_list;
	}
	
	@Override
	protected void lazyLoad(boolean visibleinScreen) {
		super.lazyLoad(visibleinScreen);
		if (visibleinScreen) {
			startRefresh();
		}
	}

	@Override
	protected void initPullRefresh(View root) {
		super.initPullRefresh(root);
		// listView stays null when the layout's pull-refresh view is not a PullRefreshListView,
		// and then no empty tip is created.
		this.listView=getListView2();
		if (listView!=null) {
			emptyTipLayout = new EmptyListTipLayout(getActivity(), listView);
			emptyTipLayout.setTitleText("暂无数据");
			emptyTipLayout.setIconRes(R.drawable.ic_empty_data);
			emptyTipLayout.setRetryListener(this);
		}
	}



	@Override
	public void finishLoading() {
		super.finishLoading();
		// pageInfo is null until updatePage has run once, so before the first request this only
		// ends the refresh or load-more animation.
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
		// Refresh resets the page. Load-more moves it by one, e.g. from 2 to 3, while hasMoreData
		// holds; otherwise it stops the spinner, shows a toast and returns false so the caller
		// skips the request.
		if (refresh) {
			this.pageInfo.reset();
		} else if (!this.pageInfo.hasMoreData()) {
			finishLoading();
			showToast("没有更多数据了");
			return false;
		} else {
			this.pageInfo.setPageNum(this.pageInfo.getPageNum() + 1);
		}
		return true;
	}

	public EmptyListTipLayout getEmptyTipLayout() {
		return emptyTipLayout;
	}

	public final ListView getListView2() {
		if (this.pullRefreshView instanceof PullRefreshListView) {
			return ((PullRefreshListView) this.pullRefreshView).getListView();
		}
		return null;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}



	public void setAdapter3(BaseAdapter adapter) {
		this.listView.setAdapter(adapter);
	}

	public void setEmptyText(String text){
		this.emptyTipLayout.setTitleText(text);
	}
	public void showEmpty() {
		emptyTipLayout.showEmpty();
	}

	/**
	 * Retry from the empty tip only sets the refreshing flag here, so the next finishLoading ends
	 * a refresh rather than a load-more.
	 */
	@Override
	public void onRetryClick(View v, EmptyListTipLayout.Type type) {
		setRefreshing(true);
	}
}
