/*
 * Shows the children of one Node as a RecyclerView list of text rows. The row whose id equals the
 * node's selectedChild gets the selected text color and a background chosen by the column level. A
 * row click refreshes the list and hands the shown node and the clicked child to the listener;
 * with no listener set, clicks do nothing. The owner swaps the shown node through setNode, which
 * redraws every row.
 */
package wang.relish.widget.multilevelpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class MultiLevelItemAdapter<T extends Node> extends RecyclerView.Adapter<MultiLevelItemAdapter<T>.VHolder> {

   private T node;
   /**
    * Column index passed in by the owner (0, 1 or 2); it only picks the selected row's background.
    */
   private int level;
   private OnItemPickerListener listener;

   MultiLevelItemAdapter(T node, int level) {

      this.node = node;
      this.level = level;
   }

   private void onItemClicked(View view) {

      // The tag was set to the row's child Node in onBindViewHolder.
      Node clicked = (Node) view.getTag();
      if (listener != null) {
         // The redraw runs before the listener, so the listener's own setNode calls redraw the
         // list a second time.
         notifyDataSetChanged();
         listener.onPick(node, clicked);
      }
   }

   @Override
   public void onBindViewHolder(VHolder holder, final int position) {

      if (node == null) {
         return;
      }

      // getItemCount returns 0 for a null list, so this guard only covers children() changing
      // between the two calls.
      List<? extends Node> data = node.children();
      if (data == null) {
         return;
      }

      holder.titleView.setText(data.get(position).text());
      // Ids are compared as longs, so a selectedChild of -1 highlights no row unless a child
      // really has id -1.
      if (data.get(position).id() == node.selectedChild()) {
         holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(),
               R.color.selectedTextColorId));
         if (level == 0) {
            holder.titleView.setBackgroundResource(R.color.level0BgId);
         } else if (level == 1) {
            holder.titleView.setBackgroundResource(R.color.level1BgId);
         } else if (level == 2) {
            // At level 2 the selected row keeps the default background, so only its text color
            // marks it.
            holder.titleView.setBackgroundResource(R.color.defaultBgId);
         }
      } else {
         holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(),
               R.color.normalTextColorId));
         holder.titleView.setBackgroundResource(R.color.defaultBgId);
      }

      // Each bound view carries its current child, so one shared handler can tell which row was
      // clicked.
      holder.titleView.setTag(data.get(position));
      holder.titleView.setOnClickListener(view -> onItemClicked(view));
   }

   @Override
   public MultiLevelItemAdapter<T>.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemLayoutId,
            parent, false);
      return new VHolder(view);
   }

   void setNode(T node) {

      this.node = node;
      notifyDataSetChanged();
   }

   void setListener(OnItemPickerListener listener) {

      this.listener = listener;
   }

   @Override
   public int getItemCount() {

      // A null node or a null child list both give an empty list.
      return node == null ? 0 : node.children() == null ? 0 : node.children().size();
   }

   T getNode() {

      return node;
   }

   interface OnItemPickerListener<T extends Node> {

      void onPick(T parent, T child);
   }

   class VHolder extends RecyclerView.ViewHolder {

      private TextView titleView;

      VHolder(View itemView) {

         super(itemView);
         titleView = itemView.findViewById(R.id.itemTextId);
      }
   }
}
