/*
 * A full-width drop-down that lists items as text rows and lets the user pick one. The constructor
 * inflates the layout, binds the RecyclerView and attaches OptionAdapter, which reads the shared
 * items list and selectedIndex. toggle shows or hides the popup beside an anchor. A row tap
 * reports the item, moves the highlight to that row and closes the popup. Every dismissal reports
 * onDismiss.
 */
package com.smart.android.faq.widget.singlechoose;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.faq.R;

import java.util.ArrayList;
import java.util.List;

public class ChoosePopupWindow<T extends ChoosePopupWindow.Item> extends PopupWindow {

  @BindView(R.id.rv_options) RecyclerView rvOptions;

  private ChoosePopupWindow<T>.OptionAdapter adapter;
  private OnSelectListener listener;
  private List<T> items;

  public ChoosePopupWindow(Context context) {
    super(context);
    // Starts empty so getItemCount works before setItems is called.
    items = new ArrayList<>();
    // Row 0 is highlighted from the start, before the user has picked anything.
    selectedIndex = 0;
    final View view =  LayoutInflater.from(context).inflate(R.layout.popup_single_choose, null);
    initViews(view);
    // Every dismissal, whether from toggle, a row tap or any other dismiss call, goes through
    // notifyDismiss.
    setOnDismissListener(() -> notifyDismiss());
    setContentView(view);
    setWidth(context.getResources().getDisplayMetrics().widthPixels);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Neither focusable nor outside-touchable, so taps outside do not close it; it is closed by
    // toggle or a row tap.
    setFocusable(false);
    setOutsideTouchable(false);
    update();
    ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popup_background));
    setBackgroundDrawable(dw);
    setAnimationStyle(R.style.PopupWindowAnimation);
  }

  private void initViews(View view) {
    ButterKnife.bind(this, view);
    adapter = new OptionAdapter();
    rvOptions.setAdapter(adapter);
    rvOptions.setLayoutManager(new LinearLayoutManager(view.getContext()));
  }

  private void notifyDismiss() {
    if (listener != null) {
      listener.onDismiss();
    }
  }

  public void setListener(OnSelectListener listener) {
    this.listener = listener;
  }

  public void toggle(View anchor) {
    if (!isShowing()) {
      // Example: with the popup hidden, the first toggle shows it under the anchor, aligned to its
      // end, and calls onShow; the next toggle dismisses it, which calls onDismiss.
      PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.END);
      if (listener != null) {
        listener.onShow();
      }
    } else {
      dismiss();
    }
  }

  /**
   * The caller's list is kept as is, and selectedIndex is not reset, so a new list keeps the
   * highlight on the same position.
   */
  public void setItems(List<T> items) {
    this.items = items;
    adapter.notifyDataSetChanged();
  }

  private int selectedIndex;

  class OptionAdapter extends RecyclerView.Adapter<ChoosePopupWindow<T>.OptionAdapter.VHolder> {

    @Override
    public ChoosePopupWindow<T>.OptionAdapter.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choose, parent, false);
      return new VHolder(view);
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public void onBindViewHolder(ChoosePopupWindow<T>.OptionAdapter.VHolder holder,
        int position) {
      final T item = items.get(position);
      holder.tvItem.setText(item.text());
      // Example: with selectedIndex 2, row 2 is drawn in option_selected and every other row in
      // option_normal.
      holder.tvItem.setTextColor(ContextCompat.getColor(holder.tvItem.getContext(), selectedIndex ==  position ? R.color.option_selected : R.color.option_normal));
      // Captures this row's item and position at bind time for the click handler.
      holder.itemView.setOnClickListener(view -> {
        onItemClicked(item, position, view);
      });
    }

    private void onItemClicked(T item, int position, View view) {
      // The highlight moves only when a listener is set; without one, the tap just closes the
      // popup.
      if (listener != null) {
        listener.onItemSelected(item);
        selectedIndex = position;
        // A full refresh recolours both the previously selected row and the new one.
        notifyDataSetChanged();
      }
      dismiss();
    }

    class VHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.tv_item) TextView tvItem;

      VHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }

  public interface Item {
    String text();
  }

  /**
   * onShow and onDismiss bracket each time the popup is visible; onItemSelected fires before the
   * dismissal that the same tap causes.
   */
  public interface OnSelectListener<T extends Item> {
    void onItemSelected(T item);

    void onDismiss();

    void onShow();
  }
}
