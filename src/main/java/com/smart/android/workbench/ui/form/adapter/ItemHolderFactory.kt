/*
 * Maps the integer item types of the form list to view holders, inflating the matching layout into
 * the parent. MultiFormAdapter calls createViewHolder from onCreateViewHolder with the value that
 * getItemViewType returns. Several types share wb_form_item_nomal_choice but get different holder
 * classes, so the holder and not the layout decides the row's behaviour. Any unknown type gets a
 * blank View wrapped in FillSpaceHolder, so creation never throws.
 */
package com.smart.android.workbench.ui.form.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.smart.android.workbench.R
import com.smart.android.workbench.ui.form.holder.ApprovalFlowHolder
import com.smart.android.workbench.ui.form.holder.BaseViewHolder
import com.smart.android.workbench.ui.form.holder.ChoiceLocalHolder
import com.smart.android.workbench.ui.form.holder.CopyViewHolder
import com.smart.android.workbench.ui.form.holder.DateSlotHolder
import com.smart.android.workbench.ui.form.holder.DocumentHolder
import com.smart.android.workbench.ui.form.holder.ExternalChoiceHolder
import com.smart.android.workbench.ui.form.holder.FillSpaceHolder
import com.smart.android.workbench.ui.form.holder.InputEditHolder
import com.smart.android.workbench.ui.form.holder.PackBindHolder
import com.smart.android.workbench.ui.form.holder.ProductChoiceHolder
import com.smart.android.workbench.ui.form.holder.SummaryViewHolder
import com.smart.android.workbench.ui.form.holder.TimeSlotHolder

/**
 * Each branch pairs one layout with one holder class; a new item type needs its own branch here,
 * or it falls through to the empty FillSpaceHolder.
 */
fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    return when (viewType) {
        101 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_layout_fill_text)
            }
            FillSpaceHolder(view)
        }
        102 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_inputview)
            }
            InputEditHolder(view)
        }
        116 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_copy)
            }
            CopyViewHolder(view)
        }
        // Types 103 and 104 share the same holder and choice layout.
        103, 104 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_nomal_choice)
            }
            ChoiceLocalHolder(view)
        }
        105 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_nomal_choice)
            }
            DateSlotHolder(view)
        }
        106 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_timeslot)
            }
            TimeSlotHolder(view)
        }
        // These six type values all map to ExternalChoiceHolder over the shared choice layout.
        107,
        108,
        109,
        119,
        120,
        124 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_nomal_choice)
            }
            ExternalChoiceHolder(view)
        }

        // Types 111 and 123 both use PackBindHolder.
        111,
        123 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_nomal_choice)
            }
            PackBindHolder(view)
        }
        118 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_nomal_choice)
            }
            SummaryViewHolder(view)
        }
        117 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_document)
            }
            DocumentHolder(view)
        }
        // Type 99 is the approval-flow row; the flow-payload path in MultiFormAdapter casts the
        // last row's holder to ApprovalFlowHolder, so that row must be created by this branch.
        99 -> {
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_flow)
            }
            ApprovalFlowHolder(view)
        }
        122 ->{
            val view = parent.run {
                inflateItemView(parent,R.layout.wb_form_item_product_choice)
            }
            ProductChoiceHolder(view)
        }
        else -> {
            // Fallback for unmapped types: a plain View with no inflated layout, so nothing
            // visible is shown for the row.
            val view = View(parent.context)
            FillSpaceHolder(view)
        }
    }
}

private fun inflateItemView(group: ViewGroup, layoutId: Int): View {
    // attachToRoot is false because RecyclerView attaches item views itself; passing the parent
    // still lets the root's layout params apply.
    return LayoutInflater.from(group.context).inflate(layoutId, group, false)
}
