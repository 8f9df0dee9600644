/*
 * RecyclerView adapter that shows each CommonBean as one row of name and value text, inflating
 * item_details_option for every new holder. It keeps a reference to the list it is given and reads
 * it on every call, so a caller that changes that list and then notifies the adapter sees the new
 * rows.
 */
package com.pelvatec.patriarch.ui.record.work

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.CommonBean

class InfoAdapter(private val list: List<CommonBean>) : RecyclerView.Adapter<InfoAdapter.IHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * position indexes straight into the list; the row shows name as its title and value beside
     * it.
     */
    override fun onBindViewHolder(holder: IHolder, position: Int) {
        val item = list[position]
        holder.titleView.text = item.name
        holder.valueView.text = item.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_details_option, parent, false)
        return IHolder(view)
    }

    /**
     * Both text views are looked up once per inflated row, so binding only sets text.
     */
    class IHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_title)
        val valueView = itemView.findViewById<TextView>(R.id.tv_value)
    }

}
