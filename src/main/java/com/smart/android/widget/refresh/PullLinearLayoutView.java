/*
 * Pull-to-refresh layout that inflates its own content layout when built from XML.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.smart.android.widget.R;

/**
 * 下拉、上拉刷新自定义控件
 *
 */
public class PullLinearLayoutView extends PullRefreshView {

    public PullLinearLayoutView(Context context) {
        super(context);
    }

    public PullLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the attribute constructor inflates; the one-argument constructor leaves the view
        // empty.
        inflater.inflate(R.layout.pull_linear_layout_view, this);
    }
}
