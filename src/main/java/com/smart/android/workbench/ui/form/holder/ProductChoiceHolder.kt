/*
 * Shows the cell's product list in a nested vertical RecyclerView. Every bind builds a new
 * ProductAdapter and LinearLayoutManager and turns off nested scrolling so the outer form list
 * does the scrolling. A null product list becomes an empty list. Unlike the other holders, it
 * leaves the base row click listener in place.
 */
package com.smart.android.workbench.ui.form.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.net.model.ProductBean
import com.smart.android.workbench.ui.fromview.adapter.ProductAdapter

/**
 * 商品选择
 */
class ProductChoiceHolder(itemView: View) : BaseViewHolder(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.Y0)

    /**
     * 绑定数据
     */
    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)

        val productList = item.productList as ArrayList<ProductBean>? ?: arrayListOf()

        //商品列表
        val adapter = ProductAdapter(productList)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

}
