/*
 * A dropdown popup with three RecyclerView columns, each backed by a MultiLevelItemAdapter, for
 * picking one node from a tree up to three levels deep. Picking a row marks it as its parent's
 * selected child, stores its id in selectedIds and shows its children in the next column, emptying
 * any deeper column. selectedIds, level and selectedNode are the shared selection state:
 * setRootNode re-applies the stored ids to a new tree. When some ids are no longer found,
 * setRootNode shortens the selection and reports it through onConfirm.
 */
package wang.relish.widget.multilevelpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A popup window to pick a node from up to three levels.
 */
public class MultiLevelPickerWindow<T extends Node> extends PopupWindow {

   private View contentView;
   private RecyclerView level1List;
   private MultiLevelItemAdapter<T> level1Adapter;
   private RecyclerView level2List;
   private MultiLevelItemAdapter<T> level2Adapter;
   private RecyclerView level3List;
   private MultiLevelItemAdapter<T> level3Adapter;
   /**
    * Column of the current pick: 0, 1 or 2, or -1 when nothing is picked.
    */
   private int level = -1;
   private T selectedNode = null;
   /**
    * Picked id for each column, with -1 for an empty slot; picking in one column resets every
    * deeper slot to -1.
    */
   private long[] selectedIds = new long[]{-1, -1, -1};
   /**
    * Stays -1 until one of the listener setters runs; setOnSelectListener sets it to 0.
    */
   private long rootId = -1;
   private OnSelectListener listener;

   /**
    * If select one item, there will be a callback to tell which level the item is at.
    */
   public interface OnSelectListener<T> {

      /**
       * Called by toggle right after the window is shown.
       */
      void onShow();

      /**
       * Reached only through notifySelection(true), from setRootNode when the stored selection had
       * to be shortened.
       */
      void onConfirm(int level, T node);

      /**
       * Reached only through notifySelection(false), which the contentId click calls before
       * dismissing.
       */
      void onCancel(int level, T node);

      /**
       * Called from the popup's dismiss listener, so every way of closing the window reaches it.
       */
      void onDismiss();
   }

   /**
    * The no-argument PopupWindow constructor sets no content, so init must inflate and configure
    * everything.
    */
   public MultiLevelPickerWindow(Context context) {

      super();
      init(context);
   }

   /**
    * Each adapter starts with no node, so it shows an empty list, and gets its column index for
    * highlighting; its listener routes clicks to the matching onLevelNSelected handler.
    */
   private void initViews(View contentView) {

      level1List = contentView.findViewById(R.id.level1ListId);
      level2List = contentView.findViewById(R.id.level2ListId);
      level3List = contentView.findViewById(R.id.level3ListId);

      level1Adapter = new MultiLevelItemAdapter<>(null, 0);
      level1List.setAdapter(level1Adapter);
      level1Adapter.setListener((parent, child) -> onLevel1Selected(parent, child));

      level2Adapter = new MultiLevelItemAdapter<>(null, 1);
      level2List.setAdapter(level2Adapter);
      level2Adapter.setListener((parent, child) -> onLevel2Selected(parent, child));

      level3Adapter = new MultiLevelItemAdapter<>(null, 2);
      level3List.setAdapter(level3Adapter);
      level3Adapter.setListener((parent, child) -> onLevel3Selected(parent, child));

      contentView.findViewById(R.id.titleId).setOnClickListener(view -> onCancelClicked(view));
      contentView.findViewById(R.id.contentId).setOnClickListener(view -> onConfirmClicked(view));
   }

   /**
    * On confirm, restoreSelection first walks the tree again from selectedIds, so onConfirm
    * reports the deepest node still found; on cancel the current state is reported as is.
    */
   private void notifySelection(boolean confirmed) {

      if (confirmed) {
         restoreSelection();
         if (listener != null) {
            listener.onConfirm(level, selectedNode);
         }
      } else {
         if (listener != null) {
            listener.onCancel(level, selectedNode);
         }
      }
   }

   private void init(Context context) {

      contentView = LayoutInflater.from(context).inflate(R.layout.pickerLayoutId, null);
      initViews(contentView);
      setOnDismissListener(() -> onDismissed());
      setContentView(contentView);
      // Full screen width in pixels; the height wraps the inflated content.
      setWidth(context.getResources().getDisplayMetrics().widthPixels);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // Not focusable and not outside-touchable, so touching outside does not dismiss the window;
      // toggle, the title click and the contentId click close it.
      setFocusable(false);
      setOutsideTouchable(false);
      update();
      setBackgroundDrawable(new ColorDrawable(context.getResources()
            .getColor(android.R.color.transparent)));
      setAnimationStyle(R.style.pickerAnimStyleId);
   }

   /**
    * Starts a new pick from the first column. The child's own selectedChild is reset to -1 so its
    * list opens with no highlighted row. Example with rootId 0: clicking the child with id 0 gives
    * level 0 and selectedIds {0, -1, -1}, and leaves the second and third columns empty.
    */
   private void onLevel1Selected(Node parent, Node child) {

      selectedNode = (T) child;
      level = 0;
      selectedIds[0] = child.id();
      selectedIds[1] = -1;
      selectedIds[2] = -1;

      // Resetting the parent on the adapter redraws the first column with the new highlight.
      parent.setSelectedChild(child.id());
      level1Adapter.setNode((T) parent);
      if (child.id() != rootId) {
         child.setSelectedChild(-1);
         level2Adapter.setNode((T) child);
      } else {
         level2Adapter.setNode(null);
      }
      level3Adapter.setNode(null);
   }

   /**
    * Keeps selectedIds[0] and replaces only the deeper slots; unlike the first level, there is no
    * rootId exception, so the third column always shows the child's children.
    */
   private void onLevel2Selected(Node parent, Node child) {

      selectedNode = (T) child;
      level = 1;
      selectedIds[1] = child.id();
      selectedIds[2] = -1;

      parent.setSelectedChild(child.id());
      level2Adapter.setNode((T) parent);
      child.setSelectedChild(-1);
      level3Adapter.setNode((T) child);
   }

   /**
    * The deepest pick changes only slot 2 and the third column's highlight; no column below it
    * needs clearing.
    */
   private void onLevel3Selected(Node parent, Node child) {

      selectedNode = (T) child;
      level = 2;
      selectedIds[2] = child.id();

      parent.setSelectedChild(child.id());
      level3Adapter.setNode((T) parent);
   }

   private void onCancelClicked(View view) {

      // Only dismisses; onDismissed then sends onDismiss, and no pick callback fires.
      dismiss();
   }

   private void onConfirmClicked(View view) {

      notifySelection(false);
      dismiss();
   }

   private void onDismissed() {

      if (listener != null) {
         listener.onDismiss();
      }
   }

   /**
    * Re-selects the stored ids down from the first column and updates the
    * current level and selected node to the deepest one found.
    */
   private void restoreSelection() {

      T root = level1Adapter.getNode();
      // Without a tree or a stored first-level id there is nothing to walk, so level and
      // selectedNode stay as they are.
      if (root == null) {
         return;
      } else if (selectedIds[0] < 0) {
         return;
      }
      root.setSelectedChild(selectedIds[0]);
      Node sel = root.getSelectedChild();
      // A stored id that is no longer a child stops the walk and leaves the state set by the
      // caller.
      if (sel == null) {
         return;
      } else if (selectedIds[1] < 0) {
         level = 0;
         selectedNode = (T) sel;
         selectedIds[0] = sel.id();
         selectedIds[1] = -1;
         selectedIds[2] = -1;
         return;
      } else {
         // Example: with selectedIds {5, 7, -1}, root selects 5, node 5 selects 7, and because
         // slot 2 is negative the walk ends with level 1 and node 7.
         sel.setSelectedChild(selectedIds[1]);
         sel = sel.getSelectedChild();
         if (sel == null) {
            return;
         } else if (selectedIds[2] < 0) {
            level = 1;
            selectedNode = (T) sel;
            selectedIds[1] = sel.id();
            selectedIds[2] = -1;
            return;
         } else {
            sel.setSelectedChild(selectedIds[2]);
            sel = sel.getSelectedChild();
            if (sel == null) {
               return;
            } else {
               level = 2;
               selectedNode = (T) sel;
               selectedIds[2] = sel.id();
            }
         }
      }
   }

   /**
    * @param rootId id of the first-level node that is selected when the stored
    *               selection is no longer found; picking it shows no second level
    */
   public void setRootIdAndListener(long rootId, OnSelectListener listener) {

      this.listener = listener;
      this.rootId = rootId;
   }

   /**
    * Sets the listener with a root id of 0.
    */
   public void setOnSelectListener(OnSelectListener listener) {

      setRootIdAndListener(0, listener);
   }

   /**
    * Toggle the visibility. Shows the window below the anchor,
    * or dismisses it if it is already showing.
    *
    * @param anchor The view this window drops down from.
    */
   public void toggle(View anchor) {

      if (!isShowing()) {
         PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.END);
         if (listener != null) {
            listener.onShow();
         }
      } else {
         dismiss();
      }
   }

   /**
    * Set the root node of the data that displayed on the first column of the window.
    *
    * @param root The complete data.
    * @return true if the stored selection had to be reset and the listener was notified.
    */
   public boolean setRootNode(T root) {

      // Clears every column but keeps selectedIds, so a later non-null root re-applies the stored
      // pick.
      if (root == null) {
         level1Adapter.setNode(null);
         level2Adapter.setNode(null);
         level3Adapter.setNode(null);
         return false;
      }

      // With no stored pick, only the first column is filled and no callback fires.
      if (selectedIds[0] < 0) {
         level1Adapter.setNode(root);
         level2Adapter.setNode(null);
         level3Adapter.setNode(null);
         return false;
      }

      // Setting and then reading the selected child looks up the stored id among root's children;
      // null means that id is no longer there.
      root.setSelectedChild(selectedIds[0]);
      Node node1 = root.getSelectedChild();
      boolean sthWasSelected = true;
      if (node1 == null) {
         // The stored first-level node is gone: fall back to the rootId node.
         sthWasSelected = false;
         selectedIds[0] = rootId;
         root.setSelectedChild(selectedIds[0]);
         Node n = root.getSelectedChild();
         if (n != null) {
            selectedNode = (T) n;
            level = 0;
            notifySelection(true);
            selectedIds[0] = n.id();
            selectedIds[1] = -1;
            selectedIds[2] = -1;
         } else {
            // When the rootId node is missing too, the selection is cleared and onConfirm still
            // fires, with level -1 and a null node.
            selectedNode = null;
            level = -1;
            notifySelection(true);
            selectedIds[0] = -1;
            selectedIds[1] = -1;
            selectedIds[2] = -1;
         }
      }

      level1Adapter.setNode(root);
      // After a fallback, the deeper columns stay empty even if the new first-level node has
      // children.
      if (!sthWasSelected) {
         // Nothing to do.
         level2Adapter.setNode(null);
         level3Adapter.setNode(null);
         return true;
      } else {
         if (root.children() == null) {
            boolean changed = level > 0;
            if (changed) {
               selectedNode = (T) node1;
               level = 0;
               notifySelection(true);
               selectedIds[0] = selectedNode.id();
               selectedIds[1] = -1;
               selectedIds[2] = -1;
            }
            level2Adapter.setNode(null);
            level3Adapter.setNode(null);
            return changed;
         }
      }

      // A stored pick ending at the first level fills no deeper column and fires no callback.
      if (selectedIds[1] < 0) {
         level2Adapter.setNode(null);
         level3Adapter.setNode(null);
         return false;
      }

      node1.setSelectedChild(selectedIds[1]);
      Node node2 = node1.getSelectedChild();
      // The stored second-level id is gone, so the pick shrinks to node1 at level 0 and is
      // reported. Example: ids {3, 8, -1}, where node 3 no longer has child 8, become {3, -1, -1}.
      if (node2 == null) {
         selectedNode = (T) node1;
         level = 0;
         notifySelection(true);
         selectedIds[0] = selectedNode.id();
         selectedIds[1] = -1;
         selectedIds[2] = -1;

         level2Adapter.setNode(null);
         level3Adapter.setNode(null);

         return true;
      }

      // The second column now lists node1's children, with node2 highlighted.
      level2Adapter.setNode((T) node1);
      if (node1.children() == null) {
         boolean changed = level > 1;
         if (changed) {
            selectedNode = (T) node2;
            level = 1;
            notifySelection(true);
            selectedIds[1] = selectedNode.id();
            selectedIds[2] = -1;
         }
         level3Adapter.setNode(null);
         return changed;
      }

      // A stored pick ending at the second level leaves the third column empty and fires no
      // callback.
      if (selectedIds[2] < 0) {
         level3Adapter.setNode(null);
         return false;
      }

      node2.setSelectedChild(selectedIds[2]);
      Node node3 = node2.getSelectedChild();
      // The stored third-level id is gone, so the pick shrinks to node2 at level 1, keeping the
      // first two ids.
      if (node3 == null) {
         selectedNode = (T) node2;
         level = 1;
         notifySelection(true);
         selectedIds[1] = selectedNode.id();
         selectedIds[2] = -1;
         level3Adapter.setNode(null);

         return true;
      }

      // All three stored ids still resolve, so every column is shown and nothing is reported.
      level3Adapter.setNode((T) node2);
      return false;
   }
}
