/*
 * Pull-to-refresh container wrapping a ListView from an inflated layout, forwarding an adapter and
 * an item-click listener to it.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.smart.android.widget.R;

/**
 * 下拉、上拉刷新自定义控件
 *
 */
public class PullRefreshListView extends PullRefreshView {
	private ListView listView;
	public PullRefreshListView(Context context) {
		super(context);
	}
	private boolean hasListView(){
		return listView != null;
	}
	public ListView getListView(){
		return listView;
	}
	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//初始化布局
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.pull_refresh_list_view, this);
		// This stays null when the one-argument constructor is used, so setAdapter and
		// setOnItemClickListener then do nothing.
		listView = (ListView)findViewById(R.id.list_view);
	}

	public void setAdapter(ListAdapter adapter){
		if (hasListView()){
			listView.setAdapter(adapter);
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		if (hasListView()){
			listView.setOnItemClickListener(listener);
		}
	}
}
