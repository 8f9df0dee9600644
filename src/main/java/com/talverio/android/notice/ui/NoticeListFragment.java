/*
 * Shows the paged notice list and opens each notice as a web page. setRefreshing asks updatePage
 * whether to load, then fetches the page described by getPageInfo. onNoticesLoaded clears the list
 * on refresh, appends the results and redraws the adapter. Clicking an item marks it read locally
 * and launches its H5 url with token and root cookies, while Holder renders title, publish time,
 * source and read state.
 */
package com.talverio.android.notice.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.notice.R;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.notice.net.NoticeDateSource;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 公告列表
 */

public class NoticeListFragment extends BaseListFragment {


    /**
     * The click handler indexes this list by position; a refresh clears it and each later page is
     * appended to it.
     */
    private List<NoticeeModel> notices = new ArrayList<>();
    private NoticeAdapter adapter;

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeeModel model = notices.get(position);
        // Read state is changed only on the local model; nothing here reports it to the server.
        if (!model.isRead()) {
            model.setReadAble(1);
            adapter.notifyDataSetChanged();
        }

        // Cookie values come from GlobalInfo; Locale.US keeps the root id in ASCII digits.
        WebActivity.launchWithCookies(getActivity(), model.getH5url(), String.format(Locale.US,
                "accesstoken=%s;root=%d", GlobalInfo.getInstance().getAccessToken(), GlobalInfo.getInstance().getRootId()));
    }

    private void onNoticesLoaded(boolean isRefresh, ResponseData res, List<NoticeeModel> array) {
        // Loading indicators finish whether or not the request succeeded.
        finishLoading();
        if (res.isSuccess()) {
            // A refresh replaces the list; a later page is appended after the existing items.
            if (isRefresh) {
                notices.clear();
            }
            if (array != null) {
                notices.addAll(array);
            }
            adapter.notifyDataSetChanged();
        }

        // Reached on failure too, so a failed first load shows the empty view.
        if (notices.isEmpty()) {
            showEmpty();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        getListView2().setOnItemClickListener((parent, v, pos, id) -> onItemClick(parent, v, pos, id));
        adapter = new NoticeAdapter(getActivity(), notices);
        setAdapter3(adapter);
        getListView2().setDividerHeight(2);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);
        // When updatePage returns false, no request is made.
        if (!updatePage(isRefresh)) {
            return;
        }
        // onlyOne is false here, and the parser writes the server's paging back into
        // getPageInfo().
        NoticeDateSource.fetchNoticeList(getActivity(), false, getPageInfo(), (res, array) -> onNoticesLoaded(isRefresh, res, array));
    }

    static class NoticeAdapter extends MyNiuBAdapter<NoticeeModel> {

        NoticeAdapter(Context context, List<NoticeeModel> objects) {
            super(context, objects);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_notice;
        }

        @Override
        public MyViewHolder<NoticeeModel> createViewHolder(View view) {
            return new Holder(view);
        }
    }


    /**
     * Caches the row views so bindData only sets text, colors and the unread dot.
     */
    static class Holder extends MyNiuBAdapter.MyViewHolder<NoticeeModel> {

        TextView titleView;
        TextView timeView;
        TextView sourceView;
        ImageView unreadIcon;

        public Holder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            sourceView = itemView.findViewById(R.id.tv_source);
            unreadIcon = itemView.findViewById(R.id.iv_dot);

        }

        @Override
        public void bindData(int position, NoticeeModel bean) {
            titleView.setText(bean.getTitle());
            timeView.setText(DateTime.formatTime(bean.getPublishTime()));
            sourceView.setText(bean.getRootName());
            // Read rows hide the dot and use the notice_read color; unread ones show the dot with
            // notice_unread.
            if (bean.isRead()) {
                unreadIcon.setVisibility(View.GONE);
                titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.notice_read));
            } else {
                unreadIcon.setVisibility(View.VISIBLE);
                titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.notice_unread));

            }
        }
    }

}
