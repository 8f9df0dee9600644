/*
 * Binds a form row that shows two member grids, an approval flow list and a copy list, each four
 * columns wide. bind runs the base binding, sets both subtitles, then builds a new
 * ApprovalFlowAdapter for each list over the FlowModel list stored on the item's FlowCell. An add
 * tap records which grid it came from in FlowCell.isFlow and reports the row through
 * notifyItemClick. An appoint tap opens ChooseMemberDialog, which writes the chosen member into
 * the matching FlowModel and refreshes that grid.
 */
package com.smart.android.workbench.ui.form.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.leaguer.net.model.FlowModel
import com.smart.android.leaguer.net.model.SimleMemberModel
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.fromview.ApprovalFlowView
import com.smart.android.workbench.ui.fromview.adapter.ApprovalFlowAdapter
import com.smart.android.workbench.widget.ChooseMemberDialog

class ApprovalFlowHolder constructor(itemView: View) : BaseViewHolder(itemView) {

    private val flowSubTitleView: TextView
    private val copySubTitleView: TextView
    private val flowRecyclerView: RecyclerView
    private val copyRecyclerView: RecyclerView

    init {
        flowSubTitleView = itemView.findViewById(R.id.tvunset)
        copySubTitleView = itemView.findViewById(R.id.tvcopyunset)
        this.flowRecyclerView = itemView.findViewById(R.id.rv_flow)
        this.copyRecyclerView = itemView.findViewById(R.id.rv_copy)
        // Fixed size and disabled nested scrolling keep the grid from scrolling on its own inside
        // the outer form list.
        flowRecyclerView.apply {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            setLayoutManager(GridLayoutManager(context, 4))
        }
        copyRecyclerView.apply {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            setLayoutManager(GridLayoutManager(context, 4))
        }
    }

    /**
     * The listeners pass these grids as the clicked view in notifyItemClick.
     */
    fun getFlowRecyclerView(): RecyclerView {
        return flowRecyclerView
    }

    fun getCopyRecyclerView(): RecyclerView {
        return copyRecyclerView
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        // This drops the row click that super.bind set, so only the grids' add and appoint
        // callbacks report clicks.
        itemView.setOnClickListener(null)
        if (item.flowCell != null) {
            val flowCell = item.flowCell
            // The flow subtitle is shown only when the flow list has entries, while the copy
            // subtitle is always set.
            if (flowCell?.flowList == null || flowCell?.flowList!!.size == 0) {
                flowSubTitleView.text = ""
            } else {
                flowSubTitleView.text = flowCell.subTitle
            }
            copySubTitleView.text = flowCell.subTitleCopy
            updateFlowListView(flowCell!!, position, item)
            updateCopyListView(flowCell!!, position, item)
        }
    }

    /**
     * 更新抄送列表
     */
    fun updateCopyListView(flowCell: CellKvModel.FlowCell, position: Int, item: CellKvModel) {
        // A missing list is replaced on the cell itself, so the adapter and the dialog edit the
        // same list that the cell holds.
        if (flowCell!!.copyList == null) {
            flowCell!!.copyList = ArrayList<FlowModel>()
        }
        // The first argument is false here and true in updateFlowListView.
        val copyAdapter = ApprovalFlowAdapter(false, flowCell.isEditCopy, copyRecyclerView.context, flowCell!!.copyList as ArrayList<FlowModel>)
        // Only the copy grid gets a Cell with its label, subtitle and warning.
        copyAdapter.setCell(ApprovalFlowView.Cell("抄送人", flowCell.subTitleCopy, flowCell.warnCopy))
        copyAdapter.setOnAddListener(object : ApprovalFlowAdapter.OnAddListener {
            override fun onAddClick() {
                // isFlow lives on the shared FlowCell and must be set before notifyItemClick so
                // the click handler knows which list to add to.
                flowCell?.isFlow = false
                notifyItemClick(getCopyRecyclerView(), position, item)
            }

            // This position is the index inside the copy list, not the row position.
            override fun onAppointClick(position: Int) {
                showMemberDialog(getCopyRecyclerView().context, position, flowCell!!.copyList!!, copyAdapter)
            }

        })
        // A new adapter is attached on every bind, so listeners always capture the current
        // position and item.
        copyRecyclerView.setAdapter(copyAdapter)
    }

    /**
     * 更新审批流程列表
     */
    fun updateFlowListView(flowCell: CellKvModel.FlowCell, position: Int, item: CellKvModel) {
        if (flowCell!!.flowList == null) {
            flowCell!!.flowList = ArrayList<FlowModel>()
        }
        val flowAdapter = ApprovalFlowAdapter(true, flowCell.isEditFlow, flowRecyclerView.context,
                flowCell!!.flowList as ArrayList<FlowModel>)
        flowAdapter.setOnAddListener(object : ApprovalFlowAdapter.OnAddListener {
            override fun onAddClick() {
                flowCell?.isFlow = true
                notifyItemClick(getFlowRecyclerView(), position, item)
            }

            override fun onAppointClick(position: Int) {
                showMemberDialog(getFlowRecyclerView().context, position, flowCell!!.flowList!!, flowAdapter)
            }

        })
        flowRecyclerView.adapter = flowAdapter
    }

    /**
     * 选择成员
     */
    fun showMemberDialog(context: Context, position: Int, datas: MutableList<FlowModel>, adapter: ApprovalFlowAdapter) {
        // The tapped entry only seeds the dialog; the result is matched by id below.
        val currModel = datas.get(position)
        if (currModel != null) {
            val dialog = ChooseMemberDialog(context)
            dialog.setData(currModel)
            dialog.setOnChooseListener(object : ChooseMemberDialog.OnChooseListener {
                override fun onChoose(flowId: Long, model: SimleMemberModel?) {
                    // Only the first entry whose id equals flowId is updated, and any later
                    // duplicates stay unchanged.
                    for (currModel in datas) {
                        if (currModel.getId() == flowId) {
                            // A chosen member with personId 0L is stored as null, while its avatar
                            // and name are still copied.
                            currModel.personId = if (model!!.personId == 0L) null else model.personId
                            currModel.avatar = model.avatar
                            currModel.name = model.name
                            adapter.notifyDataSetChanged()
                            break
                        }
                    }
                }
            })
            dialog.show()
        }
    }
}
