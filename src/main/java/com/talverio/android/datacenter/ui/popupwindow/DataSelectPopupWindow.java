/*
 * Full-width dropdown popup for picking organization entries from a two-column grid, in
 * multi-select or single-select mode fixed at construction. setItems copies entries into a list
 * that the chosen adapter shares and preselects either every entry or just the first. The reset
 * button restores that default selection. The confirm button reports the choice to the matching
 * listener and closes the popup. Dismissal is forwarded only to the single-select listener, since
 * only that interface has a dismiss callback.
 */
package com.talverio.android.datacenter.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据选择类
 */
public class DataSelectPopupWindow implements View.OnClickListener {

    /**
     * Receives the selected ids in list order together with a joined display name.
     */
    public interface MultDataSelectListener {
        void onMultSelected(List<Long> ids, String name);
    }

    /**
     * Receives the one chosen entry; dismiss runs whenever the popup closes.
     */
    public interface SingleDataSelectListener {
        void onSingleSelected(long id, String name);

        void dismiss();
    }

    private PopupWindow popupWindow;

    private RecyclerView recyclerView;

    private MultiDataSelectFilterAdapter multiAdapter;
    private SingleDataSelectFilterAdapter singleAdapter;
    /**
     * List shared with whichever adapter was created. It is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing current data.
     */
    private List<DataSelectBean> items;
    private SingleDataSelectListener singleListener;
    private MultDataSelectListener multiListener;
    /**
     * When true, setItems and reset preselect every entry in multi-select mode; otherwise only the
     * first. Set it before setItems for it to apply there.
     */
    private boolean selectAll;
    private boolean multiSelect;

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    /**
     * Replaces the entries and applies the default selection; an empty list skips selection
     * entirely. Only one of the two adapters exists, chosen by multiSelect.
     */
    public void setItems(List<DataSelectBean> items) {
        this.items.clear();
        this.items.addAll(items);
        if (items.size() > 0) {
            if (multiSelect){
                if (selectAll) {
                    for (int i = 0; i < items.size(); i++) {
                        multiAdapter.selectItem(i);
                    }
                } else {
                    multiAdapter.selectItem(0);
                }
                multiAdapter.notifyDataSetChanged();
            }else {
                singleAdapter.setSelectedPosition(0);
                singleAdapter.notifyDataSetChanged();
            }
        }
    }

    public DataSelectPopupWindow(Context context, boolean multiSelect) {
        this.multiSelect = multiSelect;
        View popView = LayoutInflater.from(context).inflate(R.layout.v, null, false);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(popView);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Overrides the earlier WRAP_CONTENT width so the popup spans the full screen width.
        popupWindow.setWidth(displayMetrics.widthPixels);
        // Any close, including a touch outside the popup, reaches notifyDismiss.
        popupWindow.setOnDismissListener(() -> notifyDismiss());

        popView.findViewById(R.id.K).setOnClickListener(this);
        popView.findViewById(R.id.C).setOnClickListener(this);
        recyclerView = popView.findViewById(R.id.z);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        items = new ArrayList<>();

        // Only the adapter for the chosen mode is created; the other stays null, so every later
        // use checks multiSelect first.
        if (multiSelect){
            multiAdapter = new MultiDataSelectFilterAdapter(context, items);
            recyclerView.setAdapter(multiAdapter);
        }else {
            singleAdapter = new SingleDataSelectFilterAdapter(context, items);
            recyclerView.setAdapter(singleAdapter);
        }
    }

    private void notifyDismiss() {
        if (singleListener != null) {
            singleListener.dismiss();
        }
    }

    public void setMultListener(MultDataSelectListener listener) {
        this.multiListener = listener;
    }

    public void setSingleListener(SingleDataSelectListener listener) {
        this.singleListener = listener;
    }

    public void show(View view) {
        popupWindow.showAsDropDown(view);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.K) {
            // reset
            if (multiSelect){
                if (items.size() > 0) {
                    if (selectAll) {
                        for (int i = 0; i < items.size(); i++) {
                            multiAdapter.selectItem(i);
                        }
                    } else {
                        multiAdapter.selectItem(0);
                    }
                    multiAdapter.notifyDataSetChanged();
                }
            }else {
                if (items.size() > 0) {
                    // Nothing to do when the first entry is already selected.
                    if (singleAdapter.getSelectedPosition() == 0) {
                        return;
                    }
                    // Moves the selection flag from the currently selected entry to the first
                    // entry.
                    items.get(singleAdapter.getSelectedPosition()).selected = false;
                    items.get(0).selected = true;
                    singleAdapter.notifyDataSetChanged();
                }
            }

        } else if (v.getId() == R.id.C) {
            // selected
            if (multiSelect){
                if (multiListener != null) {
                    // Confirming with nothing selected shows a toast and leaves the popup open.
                    if (multiAdapter.getSelectedPositions().size() == 0) {
                        ToastUtils.showShortText("请选择至少一个部门！");
                        return;
                    }
                    List<Long> select = new ArrayList<>();
                    StringBuffer buffer = new StringBuffer();
                    for (Integer i:
                            multiAdapter.getSelectedPositions()) {
                        select.add(items.get(i).id);
                        buffer.append(items.get(i).name);
                        // Every name gets a trailing separator, which is trimmed below.
                        buffer.append("、");
                    }
                    String name = buffer.toString();
                    // When every entry is selected the label is 全部. Otherwise the trailing
                    // separator is dropped, e.g. names A and B build "A、B、", which becomes "A、B".
                    if (multiAdapter.getSelectedPositions().size() == items.size()){
                        name = "全部";
                    }else {
                        name = name.substring(0,name.length() - 1);
                    }
                    multiListener.onMultSelected(select, name);
                }
            }else {
                if (singleListener != null && items.size() > 0) {
                    // An empty list has nothing to report, so the listener is not called.
                    singleListener.onSingleSelected(items.get(singleAdapter.getSelectedPosition()).id,items.get(singleAdapter.getSelectedPosition()).name);
                }
            }

            // Closes after any confirm in either mode, including when no listener was set.
            popupWindow.dismiss();
        }
    }
}
