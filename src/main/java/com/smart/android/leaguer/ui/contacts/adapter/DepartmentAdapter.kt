/*
 * Shows a list of Organize entries as clickable title rows, optionally with the person count after
 * each name. Each row's click reports only its position through onItemClick, so the caller maps
 * that index back to its own list.
 */
package com.smart.android.leaguer.ui.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.leaguer.R
import com.talverio.android.user.bean.Organize

class DepartmentAdapter(private val items: List<Organize>, private val showCount: Boolean,val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<DepartmentAdapter.DHoler>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DHoler, position: Int) {
        val organize = items[position]
        if (showCount) {
            // With showCount on, an entry named Sales with 12 people reads Sales(12).
            holder.titleView.text = "${organize.name}(${organize.personCount})"
        } else {
            holder.titleView.text = organize.name
        }
        // The listener captures the position from bind time, so the callback gets the index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DHoler {
        return DHoler(LayoutInflater.from(parent.context).inflate(R.layout.item_contactheader, parent, false))
    }

    inner class DHoler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvtitle)!!
    }
}
