/*
 * Shows a two-level picker in a dropdown: a grid of parent items and, outside org mode, a grid of
 * their children. Both grids are backed by the parents and children lists, which this class
 * changes in place and then notifies. Show records the checked parent and child positions and
 * clears the confirmed flag, and confirm sets that flag and reports the choice. A dismiss without
 * a confirm puts the checked flags back to the recorded positions. Class mode returns the chosen
 * child and its parent; org mode returns the parent and the id of its first child.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class SelectClassPopupWindow implements View.OnClickListener {
    private PopupWindow popupWindow;
    /**
     * Class-mode listener for show, confirm and dismiss events, set through
     * setClassSelectListener.
     */
    OnClassSelectListener classListener;
    private Animation showAnimation;
    private boolean orgMode = false;//是否是机构模式
    private Animation hideAnimation;
    private LinearLayout container;

    private RecyclerView parentList;
    private RecyclerView childList;
    private FilterAdapter parentAdapter;
    private FilterAdapter childAdapter;
    private TextView titleView;
    private List<FilterBean> parents;
    private List<FilterBean> children;
    private FilterBean selectedClass;//当前选择的班级
    /**
     * Name and id of the parent that confirm reports; setData and onParentSelected set them.
     */
    private String selectedParentName;
    private long selectedParentId;
    /**
     * Cleared on each show and set by confirm. onDismissed restores the recorded checks only while
     * it is false.
     */
    private boolean confirmed = false;
    /**
     * Positions recorded by show and read by onDismissed. They keep their old values if show finds
     * no checked parent or no checked child.
     */
    private int parentIndex;
    private int childIndex;
    /**
     * Id of the first child of the chosen parent, reported only in org mode. It keeps its previous
     * value when the chosen parent has no children.
     */
    private long selectedChildId;

    public SelectClassPopupWindow(Context context, boolean orgMode) {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_enter);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_exit);
        this.orgMode = orgMode;

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_select_class, null, false);
        popupWindow = new PopupWindow(context);
        // Width is the full display width in pixels, not MATCH_PARENT.
        popupWindow.setWidth(context.getResources().getDisplayMetrics().widthPixels);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(inflate);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOnDismissListener(() -> onDismissed());

        inflate.findViewById(R.id.tv_reset).setOnClickListener(this);
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(this);
        container = inflate.findViewById(R.id.ll_content);
        parentList = inflate.findViewById(R.id.rv_parent);
        childList = inflate.findViewById(R.id.rv_child);
        titleView = inflate.findViewById(R.id.tv_child_title);

        // Org mode hides the child grid and its title, so only parents can be picked.
        if (this.orgMode) {
            titleView.setVisibility(View.GONE);
            childList.setVisibility(View.GONE);
        }

        parentList.setLayoutManager(new GridLayoutManager(context, 2));
        childList.setLayoutManager(new GridLayoutManager(context, 2));

        parentList.setNestedScrollingEnabled(false);
        parentList.setHasFixedSize(true);

        childList.setNestedScrollingEnabled(false);
        childList.setHasFixedSize(true);


        // These lists go to the adapters, and later changes are made in them in place, followed by
        // notifyDataSetChanged.
        parents = new ArrayList<>();
        children = new ArrayList<>();
        parentAdapter = new FilterAdapter(parents);
        parentList.setAdapter(parentAdapter);

        childAdapter = new FilterAdapter(children);
        childList.setAdapter(childAdapter);


        parentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.top = outRect.left = DisplayUtil.dip2px(parent.getContext(), 15);
            }
        });

        childList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.top = outRect.left = DisplayUtil.dip2px(parent.getContext(), 15);
            }
        });

        // FilterAdapter reports a clicked position, and the handlers use it to index into parents
        // and children.
        parentAdapter.setOnItemClickListener(this::onParentSelected);

        childAdapter.setOnItemClickListener(this::onChildSelected);
    }

    /**
     * This runs for every dismiss, including outside touches. Without a confirm, every parent's
     * first child is re-checked, then the saved parentIndex and childIndex from show() are
     * restored. A parent without a son list (no classes) is only unchecked, or re-checked if it was
     * the saved one; any other parent must have a non-empty son list.
     */
    private void onDismissed() {
        // In org mode, and after a confirm, the checked flags are left as they are; onDismiss is
        // reported in every case.
        if (!orgMode && !confirmed) {
            //复原状态
            //将item——checked 全部重置
            for (int i = 0; i < parents.size(); i++) {
                parents.get(i).setChecked(false);
                if (parents.get(i).getSonList() == null) {
                    continue;
                }
                for (int j = 0; j < parents.get(i).getSonList().size(); j++) {
                    parents.get(i).getSonList().get(j).setChecked(false);
                }
                parents.get(i).getSonList().get(0).setChecked(true);
            }
            //恢复选中状态
            parents.get(parentIndex).setChecked(true);
            if (parents.get(parentIndex).getSonList() != null) {
                // Example: with parentIndex 2 and childIndex 3, the loop above checked child 0 of
                // parent 2, so that check moves to child 3.
                parents.get(parentIndex).getSonList().get(0).setChecked(false);
                parents.get(parentIndex).getSonList().get(childIndex).setChecked(true);
            }

        }

        if (classListener != null) {
            classListener.onDismiss();
        }
    }

    /**
     * Rebuilds children from the new parent's son list, checks its first child and makes that
     * child the selected class. A parent with no son list leaves children empty and selectedClass
     * null, so a class-mode confirm then shows the toast.
     */
    private void onParentSelected(int parentIndex) {
        selectedParentId = parents.get(parentIndex).getId();
        selectedParentName = parents.get(parentIndex).getName();
        FilterBean parent = parents.get(parentIndex);
        children.clear();
        selectedClass = null;
        if (parent.getSonList() != null) {
            for (int i = 0; i < parent.getSonList().size(); i++) {
                parent.getSonList().get(i).setChecked(false);
            }
            parent.getSonList().get(0).setChecked(true);

            children.addAll(parent.getSonList());
            selectedClass = children.get(0);
            selectedChildId = children.get(0).getId();
        }
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Only records the choice; confirm reads it.
     */
    private void onChildSelected(int childIndex) {
        this.selectedClass = children.get(childIndex);
    }

    /**
     * Dismisses only when the exit animation ends, and that dismiss then runs onDismissed.
     */
    public void hideWithAnimation() {
        if (popupWindow != null && popupWindow.isShowing()) {
            container.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Null or empty input is ignored and the previous data is kept. With a positive selectedId the
     * matching parent is checked and all others unchecked; otherwise the checked flags in cls are
     * used as given. Example: parents A (id 5) and B (id 7) with selectedId 7 check B, fill
     * children from B's son list and set selectedChildId to B's first child.
     */
    public void setData(List<FilterBean> cls, long selectedId) {
        if (cls == null || cls.isEmpty()) {
            return;
        }

        parents.clear();

        if (selectedId > 0) {
            for (FilterBean filterBean : cls) {
                if (filterBean.getId() == selectedId) {
                    this.selectedParentId = selectedId;
                    selectedParentName = filterBean.getName();
                    if (filterBean.getSonList() != null && !filterBean.getSonList().isEmpty()) {
                        this.selectedChildId = filterBean.getSonList().get(0).getId();
                    }
                    filterBean.setChecked(true);
                } else {
                    filterBean.setChecked(false);
                }
            }
        }

        parents.addAll(cls);
        parentAdapter.notifyDataSetChanged();

        for (FilterBean filterBean : cls) {
            if (filterBean.isChecked()) {
                selectedParentName = filterBean.getName();
                this.selectedParentId = filterBean.getId();
                if (filterBean.getSonList() != null) {
                    children.clear();
                    children.addAll(filterBean.getSonList());
                    childAdapter.notifyDataSetChanged();
                } else {
                    // A checked parent without a son list ends the method here, and children and
                    // selectedClass keep their earlier values.
                    return;
                }

                for (FilterBean child : children) {
                    if (child.isChecked()) {
                        this.selectedClass = child;
                        break;
                    }
                }

                // The first child is used only while selectedClass is still null at this point.
                if (selectedClass == null) {
                    selectedClass = children.get(0);
                }

                break;
            }
        }
    }

    public void setClassSelectListener(OnClassSelectListener listener) {
        this.classListener = listener;
    }

    public void setOrgSelectListener(OnOrgSelectListener listener) {
        this.orgListener = listener;
    }

    OnOrgSelectListener orgListener;

    /**
     * Toggles like a dropdown. If hidden, it records the checked positions, refills children from
     * the checked parent and opens under the anchor aligned to the end. If showing, it starts the
     * exit animation and reports onDismiss.
     */
    public void show(View anchor) {
        if (popupWindow == null) {
            return;
        }

        if (!popupWindow.isShowing()) {
            // remember the current selection so it can be restored when dismissed without confirming
            for (int i = 0; i < parents.size(); i++) {
                if (parents.get(i).isChecked()) {
                    parentIndex = i;
                    for (int j = 0; parents.get(i).getSonList() != null && j < parents.get(i).getSonList().size(); j++) {
                        if (parents.get(i).getSonList().get(j).isChecked()) {
                            childIndex = j;
                            break;
                        }
                    }
                    children.clear();
                    if (parents.get(i).getSonList() != null) {
                        children.addAll(parents.get(i).getSonList());
                    }
                    break;
                }
            }

            confirmed = false;
            parentAdapter.notifyDataSetChanged();
            childAdapter.notifyDataSetChanged();
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.END);

            if (classListener != null) {
                classListener.onShow();
            }

            container.startAnimation(showAnimation);
        } else {
            hideWithAnimation();
            if (classListener != null) {
                classListener.onDismiss();
            }
        }

    }

    /**
     * Reset clears only the child checks and selectedClass and keeps the parent choice, so a
     * class-mode confirm straight after reset shows the toast.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reset) {
            selectedClass = null;
            for (FilterBean aClass : children) {
                aClass.setChecked(false);
            }
            childAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_confirm) {
            // Class mode cannot confirm without a class; the popup then stays open and confirmed
            // stays false.
            if (!orgMode) {
                //未选择班级
                if (selectedClass == null) {
                    ToastUtils.showShortText("请选择班级");
                    return;
                }
            }

            // Set before the listeners run and before the exit animation, so the dismiss that
            // follows keeps the new checks.
            confirmed = true;

            if (!orgMode) {
                if (classListener != null) {
                    classListener.onClassSelected(selectedClass.getId(), selectedClass.getName(), selectedParentId, selectedParentName);
                }
            }

            // Org mode reports the parent and selectedChildId and does not use selectedClass.
            if (orgMode) {
                if (orgListener != null) {
                    orgListener.onOrgSelected(selectedParentId, selectedParentName, selectedChildId);
                }
            }

            hideWithAnimation();

        }
    }

    /**
     * onShow and onDismiss bracket each opening. onClassSelected gives the class id and name along
     * with its parent's id and name.
     */
    public interface OnClassSelectListener {
        void onShow();

        void onClassSelected(long id, String name, long parentId, String parentName);

        void onDismiss();
    }

    /**
     * Receives the parent id and name and the first-child id stored by setData or
     * onParentSelected.
     */
    public interface OnOrgSelectListener {
        void onOrgSelected(long selectedClassId, String selectedClassName, long chanceId);
    }


}
