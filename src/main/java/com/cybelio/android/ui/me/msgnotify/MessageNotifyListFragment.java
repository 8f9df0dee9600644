/*
 * Shows the user's notifications in one list and handles opening, marking read and deleting them.
 * The items list is the single store shared by the adapter, the loader and checkedIds, and
 * loadNotifications replaces it whole on every resume and after each bulk action. The editing
 * flag, flipped by a long press, decides what a row tap does and whether the checkboxes and bottom
 * bar show. showEditing refreshes every row so the change reaches rows already on screen. Each
 * row's check state lives on its model, so checkedIds reads the selection from items rather than
 * from views.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.inhelins.student.R;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DateTime;
import com.talverio.android.task.ui.RouterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表：点击打开通知的路由并标为已读；长按进入编辑，可标记已读或删除所选
 * 视图由 MessageNotifyListFragment_ViewBinding 绑定
 */
public class MessageNotifyListFragment extends BaseFragment {

    RelativeLayout llbottom;
    TextView tvdoread;
    TextView tvdoDel;

    /**
     * Backs the adapter directly, so each change to it is followed by notifyDataSetChanged.
     */
    private final List<MessageNotifyModel> items = new ArrayList<>();
    private final PageInfo pageInfo = new PageInfo(1, 50);
    /**
     * True while the list is in selection mode; it is read at bind time, so it reaches a row only
     * once that row is rebound.
     */
    private boolean editing;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static MessageNotifyListFragment newInstance() {
        return new MessageNotifyListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_notify_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_notify, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem(holder.itemView, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        // Starts outside selection mode with the bottom bar hidden; this must follow the adapter
        // assignment above because showEditing notifies the adapter.
        showEditing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotifications();
    }

    private void loadNotifications() {
        pageInfo.reset();
        RemoteDataSource.getNotificationList(getContext(), pageInfo, (res, list) -> {
            // A failed request or a null list leaves the current items on screen untouched.
            if (!res.isSuccess() || list == null) return;
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    private void bindItem(View itemView, MessageNotifyModel item) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.tv_message)).setText(item.getMessage());
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(DateTime.formatDateTime(item.getStartTime()));
        itemView.findViewById(R.id.iv_dot).setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        CheckBox check = itemView.findViewById(R.id.cb_check);
        check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the old listener still points at the item this view showed before;
        // removing it first stops setChecked from writing that state into the wrong model.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isCheck());
        check.setOnCheckedChangeListener((b, checked) -> item.setCheck(checked));
        itemView.setOnClickListener(v -> {
            if (editing) {
                // In selection mode a tap only flips the checkbox, whose listener then stores the
                // new state on the item.
                check.setChecked(!check.isChecked());
                return;
            }
            if (!item.isRead()) {
                // Marks just this one id read, and the false flag keeps it from acting on all
                // notifications. Only a success flips the local read flag and hides the dot.
                RemoteDataSource.markNotificationsRead(getContext(), "" + item.getNotificationId(), false, (res, o) -> {
                    if (res.isSuccess()) {
                        item.setRead(1);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // Opens the route at once, without waiting for the mark-read reply.
            RouterHelper.open(getContext(), item.getAndroid());
        });
        itemView.setOnLongClickListener(v -> {
            // A long press on any row toggles selection mode for the whole list.
            showEditing(!editing);
            return true;
        });
    }

    private void showEditing(boolean editing) {
        this.editing = editing;
        llbottom.setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ids of the checked items, comma separated; empty when none is checked.
     */
    private String checkedIds() {
        // Gives "3,7" when the items with ids 3 and 7 are checked, in list order; a comma goes
        // before every id but the first.
        StringBuilder ids = new StringBuilder();
        for (MessageNotifyModel item : items) {
            if (item.isCheck()) {
                if (ids.length() > 0) ids.append(',');
                ids.append(item.getNotificationId());
            }
        }
        return ids.toString();
    }

    void onClick(View v) {
        String ids = checkedIds();
        if (v.getId() == R.id.tvdoread) {
            // With nothing checked every notification is marked read.
            RemoteDataSource.markNotificationsRead(getContext(), ids, ids.isEmpty(), (res, o) -> {
                if (res.isSuccess()) {
                    showEditing(false);
                    loadNotifications();
                }
            });
        } else if (v.getId() == R.id.tvdoDel) {
            // Deleting needs at least one checked item, unlike marking read.
            if (ids.isEmpty()) {
                showToast("请选择要删除的通知");
                return;
            }
            RemoteDataSource.deleteNotifications(getContext(), ids, (res, o) -> {
                if (res.isSuccess()) {
                    showEditing(false);
                    loadNotifications();
                }
            });
        }
    }
}
