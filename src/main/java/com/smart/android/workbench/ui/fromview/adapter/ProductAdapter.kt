/*
 * Shows a read-only list of ProductBean rows in a RecyclerView, each inflated from
 * item_product_show. Each row shows a number counting from 1, the product name and its amount as
 * text.
 */
package com.smart.android.workbench.ui.fromview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.ProductBean

/**
 * The list is held by reference, so the caller's later changes appear only after a notify call on
 * this adapter.
 */
class ProductAdapter(private var products: MutableList<ProductBean>) :RecyclerView.Adapter<ProductAdapter.PHolder>() {

    override fun getItemCount() = products.size

    inner class PHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val amountView: TextView = itemView.findViewById(R.id.tv_amount)
        val indexView: TextView = itemView.findViewById(R.id.tv_index)
    }

    override fun onBindViewHolder(holder: PHolder, position: Int) {
        products?.get(position)?.run {
            // Numbering counts from 1: position 0 shows "1" and position 4 shows "5".
            holder.indexView.text = (position+1).toString()
            holder.nameView.text = this.productName
            holder.amountView.text = this.amount.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PHolder {
        return PHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_show, parent, false))
    }
}
