/*
 * Shows a cell's attached files in a nested list and handles preview, delete and add actions on
 * them. bind hands the cell's file list to AddFilewAdapter and installs a new listener each time,
 * so the callbacks act on the item and position of the latest bind. Deletions edit that list in
 * place and then rewrite the value cell's JSON from it.
 */
package com.smart.android.workbench.ui.form.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.leaguer.net.model.FuJianModel
import com.smart.android.net.NetUtils
import com.smart.android.ui.utils.FujianUtil
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.fromview.adapter.AddFilewAdapter

class DocumentHolder(itemView: View) : BaseViewHolder(itemView) {

    val recyclerView: RecyclerView  = itemView.findViewById(R.id.recyclerview)
    val adapter: AddFilewAdapter

    init {
        adapter = AddFilewAdapter(recyclerView.context, ArrayList<FuJianModel>())

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
        // The inner list does not take part in nested scrolling with the outer form list.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        // Clears the row's own click listener, so tapping the row itself does nothing and adding
        // goes only through the adapter's add action.
        itemView.setOnClickListener(null)

        val files = item.getFileList() as ArrayList<FuJianModel>?
        adapter.setFiles(files)
        adapter.setOnAddListener(object : AddFilewAdapter.OnAddListener {
            override fun onPreview(model: FuJianModel) {
                FujianUtil.openFilePreview(recyclerView.context, model)
            }

            override fun onDelete(id: String) {
                val currentFileModels = item.getFileList() as ArrayList<FuJianModel>?

                if (currentFileModels == null || currentFileModels.isEmpty()) {
                    return
                }

                // Only the first file whose id matches is removed; an unknown id or an empty list
                // changes nothing.
                var index = -1

                var i = 0
                val ilen = currentFileModels.size
                while (i < ilen) {
                    val fuJianModel = currentFileModels.get(i)
                    if (fuJianModel.id == id) {
                        index = i
                        break
                    }

                    i++
                }

                if (index >= 0) {
                    currentFileModels.removeAt(index)

                    adapter.notifyDataSetChanged()

                    // The value cell becomes the JSON of the remaining files, so removing the last
                    // file stores "[]".
                    item.getValueCell()!!.setValue(NetUtils.getGson().toJson(currentFileModels))
                }
            }

            override fun onAddClick() {
                // Adding is forwarded to notifyItemClick, with the list as the clicked view.
                notifyItemClick(recyclerView, position, item)
            }
        })
    }
}
