/*
 * RecyclerView adapter for form rows: it builds holders through createViewHolder by item type and
 * passes holder events on to the callbacks given to its constructor. Each full bind gives the
 * holder a new HolderInface that sends cell changes to delCopy and clicks to itemclick. A partial
 * bind carrying flowPayloadKey refreshes only the approval-flow row at the end of the list.
 */
package com.smart.android.workbench.ui.form.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.form.holder.ApprovalFlowHolder
import com.smart.android.workbench.ui.form.holder.BaseViewHolder
import com.smart.android.workbench.ui.form.listener.HolderInface

class MultiFormAdapter(
    datas: List<CellKvModel>,
    delCopy: (cellKvModel: CellKvModel) -> Unit,
    val itemclick: (view: View?, position: Int, cd: CellKvModel) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        val flowPayloadKey = "notify_flow_item"
    }

    private var dataList = datas
    var delCopyListener = delCopy
        private set
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position, dataList[position])
        // The listener is set after bind, so any event a holder fires during bind still goes to
        // its previous listener.
        holder.listener = (object : HolderInface {
            override fun onCellKvChanged(cellKvModel: CellKvModel?) {
                // Null cells are dropped, so delCopy only receives non-null models.
                cellKvModel?.let { delCopyListener.invoke(it) }
            }

            override fun onItemClick(view: View?, position: Int, cellKvModel: CellKvModel) {
                itemclick.invoke(view,position,cellKvModel)
            }

        })
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads without the flow key fall back to a full bind.
        if (payloads.isNullOrEmpty() || !payloads.contains(flowPayloadKey)) {
            onBindViewHolder(holder, position)
        } else{
            // Only the last row is refreshed; the cast assumes it holds an ApprovalFlowHolder, and
            // isFlow chooses between refreshing the flow list and the copy list.
            if (position == itemCount - 1) {
                val flowHolder = holder as ApprovalFlowHolder
                val model = dataList[position]
                model.flowCell?.let {
                    if (it.isFlow) {
                        flowHolder.updateFlowListView(it, position, model)
                    } else {
                        flowHolder.updateCopyListView(it, position, model)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return com.smart.android.workbench.ui.form.adapter.createViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // When the list is empty this returns 0, which createViewHolder maps to its fallback.
        return if (dataList.isNullOrEmpty()) 0 else dataList[position].itemtype
    }
}
