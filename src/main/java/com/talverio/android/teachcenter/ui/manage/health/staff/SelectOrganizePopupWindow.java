/*
 * Offers a full-width dropdown grid of organizations with reset and confirm buttons, and reports a
 * confirmed choice through a listener. Tapping a cell only records a pending item. Confirm hands
 * that item's id and name to the listener and marks the session confirmed before closing. Every
 * close runs onPopupDismissed, which puts the checked flags back to the index recorded by show
 * when nothing was confirmed. Calling show while the popup is open closes it instead.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.FilterBean;
import com.talverio.android.teachcenter.common.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectOrganizePopupWindow implements View.OnClickListener {
    /**
     * May be null; every callback is guarded.
     */
    OnOrgSelectListener listener;

    private PopupWindow popupWindow;

    /**
     * The list the adapter is bound to. setItems copies entries into it, so the FilterBean objects
     * themselves are shared with the caller.
     */
    private List<FilterBean> items;
    private FilterAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The pending choice. It is null after reset, and confirm will not proceed while it is null.
     */
    private FilterBean selectedItem;
    /**
     * Cleared at each show and set only by confirm, so onPopupDismissed can tell a confirmed close
     * from any other.
     */
    private boolean confirmed;
    /**
     * Index of the first checked item found at show time. If none is checked, it keeps its earlier
     * value, which starts at 0.
     */
    private int checkedIndex;

    public interface OnOrgSelectListener {
        void onSelected(long id, String name);

        void onDismiss();

        void onShow();
    }

    public SelectOrganizePopupWindow(Context context) {
        final View content = LayoutInflater.from(context).inflate(R.layout.y_schoolcenter_select_organize_popup, null, false);

        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(context.getResources().getDisplayMetrics().widthPixels);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(content);
        popupWindow.setOnDismissListener(() -> onPopupDismissed());

        content.findViewById(R.id.tv_reset).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);

        recyclerView = content.findViewById(R.id.rv_organizes);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        items = new ArrayList<>();
        adapter = new FilterAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Adds a 15dp gap above and to the left of every cell.
                outRect.left = outRect.top = DisplayUtil.dp2px(parent.getContext(), 15);
            }
        });

        adapter.setOnItemClickListener(position -> selectItem(position));
    }

    /**
     * 点击条目
     */
    private void selectItem(int position) {
        // Only records the tapped item; the listener hears nothing until confirm.
        selectedItem = items.get(position);
    }

    /**
     * 如果没有点击确认,恢复选中项
     */
    private void onPopupDismissed() {
        // Example: item 1 was checked at show, the user taps item 3 and closes by touching
        // outside. All flags are cleared, item 1 is checked again, and item 1 becomes the pending
        // choice.
        if (!confirmed) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(false);
            }
            items.get(checkedIndex).setChecked(true);
            selectedItem = items.get(checkedIndex);
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setItems(List<FilterBean> items) {
        // A null or empty list is ignored, and the earlier items stay.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击重置或确认按钮
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            // Reset clears the choice and all flags but leaves the popup open.
            selectedItem = null;
            for (FilterBean item : items) {
                item.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_confirm) {
            if (selectedItem == null) {
                ToastUtils.showShortText("请选择部门");
                return;
            }
            // Set before dismiss so the dismiss callback keeps the new choice instead of restoring
            // the old one.
            confirmed = true;
            if (listener != null) {
                listener.onSelected(selectedItem.getId(), selectedItem.getName());
            }
            popupWindow.dismiss();
        }
    }

    public void setOnOrgSelectListener(OnOrgSelectListener onOrgSelectListener) {
        this.listener = onOrgSelectListener;
    }

    public void show(View anchorView) {
        if (popupWindow == null) {
            return;
        }
        // Acts as a toggle: when the popup is already showing, the else branch closes it.
        if (!popupWindow.isShowing()) {
            // Remembers which item was checked when the popup opened, so an unconfirmed close can
            // restore it.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isChecked()) {
                    checkedIndex = i;
                    break;
                }
            }
            confirmed = false;
            adapter.notifyDataSetChanged();
            // Drops below the anchor, aligned to its end edge, before the listener's onShow runs.
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, Gravity.END);
            if (listener != null) {
                listener.onShow();
            }
        } else {
            // popupWindow.dismiss() fires onDismiss through the dismiss listener.
            popupWindow.dismiss();
        }
    }
}
