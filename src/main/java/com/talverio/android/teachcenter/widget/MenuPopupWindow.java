/*
 * Shows a small anchored popup menu whose rows come from a shared list of MenuBean entries, and
 * reports the chosen entry's type code through OnSelectItemListener. The constructor inflates the
 * popup once and binds MenuAdapter to the menuItems list. showOwnerMenu and showCategoryMenu
 * refill that same list in place, notify the adapter, and then call showAtOffset to position the
 * window. A row tap goes from MenuAdapter to onItemClick, which looks up the entry's type and
 * dismisses the window; the listener is read at tap time.
 */
package com.talverio.android.teachcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜单显示工具类
 */
public class MenuPopupWindow {

    private View contentView;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private ImageView upArrow;
    private ImageView downArrow;

    /**
     * The three owner arrays are parallel: index i gives the title, icon and type code of one
     * entry, so they must keep the same length and order.
     */
    private String ownerMenuTitles[] = {"分享", "编辑", "删除"};
    private int ownerMenuIcons[] = {R.drawable.icon_share, R.drawable.icon_modify, R.drawable.icon_delete};
    private int ownerMenuTypes[] = {100, 101, 102};


    /**
     * Public arrays for the category menu. showCategoryMenu walks itemLabels and reads
     * itemIconsAlt and itemTypesAlt at the same index, so those two need at least as many entries
     * as itemLabels.
     */
    public static String itemLabels[] = {"蒙氏工作", "运动课程", "生活记录", "课堂表现", "图文动态"};
    public static int itemIcons[] = {
            R.drawable.mine_icons,
            R.drawable.step_icons,
            R.drawable.life_icons,
            R.drawable.course_icons,
            R.drawable.img_icons};
    public static int itemIconsAlt[] = {
            R.drawable.mine_alt,
            R.drawable.step_alt,
            R.drawable.life_alt,
            R.drawable.course_alt,
            R.drawable.img_alt
    };
    public static String itemLabelsAlt[] = {
            "蒙氏工作",
            "运动课程",
            "生活记录",
            "课堂表现",
            "图文动态",
            "晨检记录"};
    public static int itemTypesAlt[] = {
            100,
            103,
            104,
            101,
            118,
            120
    };

    /**
     * One list shared by reference with menuAdapter; it is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the current entries.
     */
    private List<MenuBean> menuItems;
    private MenuAdapter menuAdapter;
    public OnSelectItemListener selectItemListener;

    /**
     * Builds the window once: 116dp wide, with a height that wraps the content, focusable and
     * dismissed by outside touches. The transparent background means only the content layout's own
     * bubble and arrows are drawn.
     */
    public MenuPopupWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_content, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(DisplayUtil.dip2px(context, 116));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置默认透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置布局的View
        popupWindow.setContentView(contentView);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.popupWindowStyle);
        upArrow = contentView.findViewById(R.id.up_arrow);
        downArrow = contentView.findViewById(R.id.down_arrow);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        menuItems = new ArrayList<>();
        menuAdapter = new MenuAdapter(menuItems);
        recyclerView.setAdapter(menuAdapter);
        // Row taps from the adapter are routed to onItemClick, which maps the position back to an
        // entry in menuItems.
        menuAdapter.setClickListener((position) -> {
            onItemClick(position);
        });
    }

    /**
     * Reports the tapped entry's type code, not its position, and then closes the window; when no
     * listener is set the tap only dismisses.
     */
    private void onItemClick(int pos) {
        if (menuItems == null) {
            // 菜单未初始化
            return;
        }
        if (selectItemListener != null) {
            selectItemListener.onItemSelected(menuItems.get(pos).type);
        }
        popupWindow.dismiss();
    }

    public void showOwnerMenu(boolean sendFirst, View anchor) {
        menuItems.clear();
        // With sendFirst false the loop starts at 1 and skips the share entry, so only edit (101)
        // and delete (102) are listed; with true all three appear.
        for (int i = sendFirst ? 0 : 1; i < ownerMenuTitles.length; i++) {
            menuItems.add(new MenuBean(ownerMenuTitles[i], ownerMenuIcons[i], ownerMenuTypes[i]));
        }
        menuAdapter.notifyDataSetChanged();
        showBelow(anchor);
    }

    /**
     * Lists the category entries, taking each label from itemLabels and the icon and type from the
     * alt arrays at the same index; for example, the second row is 运动课程 with type 103. The -30 and
     * -20 pixel offsets move it left and, when it fits below the anchor, up.
     */
    public void showCategoryMenu(View anchor) {
        menuItems.clear();
        for (int i = 0; i < itemLabels.length; i++) {
            menuItems.add(new MenuBean(itemLabels[i], itemIconsAlt[i], itemTypesAlt[i]));
        }
        menuAdapter.notifyDataSetChanged();
        showAtOffset(anchor, -30, -20);
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        selectItemListener = listener;
    }

    /**
     * Drop-down with a 30 pixel horizontal offset and no vertical offset.
     */
    public void showBelow(View anchor) {
        showAtOffset(anchor, 30, 0);
    }

    /**
     * Acts as a toggle: if the window is already showing, the call only dismisses it. Otherwise it
     * compares the free space below the anchor with the content height and shows the popup below
     * or above the anchor. Offsets are in pixels, and vertOffset is used only for the below case.
     */
    public void showAtOffset(View anchor, int hordOffset, int vertOffset) {
        if (popupWindow == null || contentView == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        // measure(0, 0) passes an unspecified spec, so the measured height is the content's
        // natural height before the content is attached to a window.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        anchor.measure(0, 0);
        int anchorHeight = anchor.getMeasuredHeight();
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        int maxHeight = 0;
        // Screen height comes from whichever of the two views has an Activity context. If neither
        // does, maxHeight stays 0, the left side of the check below is not positive while the
        // anchor is on screen, and the popup goes above.
        if (anchor.getContext() instanceof Activity) {
            maxHeight = DisplayUtil.getScreenHeight((Activity) anchor.getContext());

        } else if (contentView.getContext() instanceof Activity) {
            maxHeight = DisplayUtil.getScreenHeight((Activity) contentView.getContext());
        }
        // Example: with a screen height of 1920, an anchor top at 1500 and an anchor 100 tall, 320
        // pixels are left below, so a 400 pixel menu does not fit and is shown above. Gravity.END
        // aligns the popup's end edge with the anchor's end edge before the horizontal offset
        // applies.
        if (maxHeight - (location[1] + anchorHeight) > measuredHeight) {
            // 气泡放在下面
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, hordOffset, vertOffset,
                    Gravity.END);
        } else {
            // Above placement swaps the arrows so the bubble points down at the anchor. The y
            // offset of -measuredHeight - anchorHeight lifts the window from the anchor's bottom
            // edge to just above its top, for example -400 - 100 = -500.
            if (upArrow != null) {
                upArrow.setVisibility(View.GONE);
            }
            if (downArrow != null) {
                // 显示向下的箭头
                downArrow.setVisibility(View.VISIBLE);
            }
            // 气泡放在上面
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, hordOffset, -measuredHeight - anchorHeight, Gravity.END);
        }
    }

    /**
     * Binds MenuBean rows into popup_window_item views and forwards taps by position. It keeps the
     * caller's list itself, so changes made by MenuPopupWindow appear after a notify call.
     */
    static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {
        private List<MenuBean> beans;
        OnIClickListener clickListener;

        public MenuAdapter(List<MenuBean> beans) {
            this.beans = beans;
        }

        private void onItemClick(int pos, View view) {
            if (clickListener != null) {
                clickListener.onClick(pos);
            }
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.popup_window_item, parent, false);
            return new MenuHolder(view);
        }

        public void setClickListener(OnIClickListener listener) {
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return this.beans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            MenuBean bean = beans.get(position);
            holder.titleView.setText(bean.name);
            holder.imageView.setImageResource(bean.drawableId);
            // The divider is hidden only on the last row and set visible otherwise, because
            // recycled holders keep the visibility from their previous row.
            if (position == beans.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The lambda captures the position at bind time. This stays correct because every list
            // change in this class is followed by notifyDataSetChanged, which rebinds all rows.
            holder.itemView.setOnClickListener((view) -> {
                onItemClick(position, view);
            });
        }

        class MenuHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView titleView;
            private View divider;

            public MenuHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.menu_icon);
                titleView = itemView.findViewById(R.id.tv_title);
                divider = itemView.findViewById(R.id.menu_divider);
            }
        }

        public interface OnIClickListener {
            void onClick(int position);
        }
    }

    public interface OnSelectItemListener {
        void onItemSelected(int type);
    }

    /**
     * Holder for one menu row: the display text, the drawable resource id, and the type code
     * passed to OnSelectItemListener.
     */
    class MenuBean implements Serializable {
        String name;
        int drawableId;
        int type;

        public MenuBean(String name, int drawableId, int type) {
            this.name = name;
            this.drawableId = drawableId;
            this.type = type;
        }
    }
}
