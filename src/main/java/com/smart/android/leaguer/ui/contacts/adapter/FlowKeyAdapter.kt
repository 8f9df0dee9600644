/*
 * Renders each SearckKey as a tag-styled text chip in a RecyclerView and reports taps by list
 * position through onItemClick. Binding sets the key text, background and text colour on the
 * holder's single TextView, and inflation of item_tag_choose supplies that view.
 */
package com.smart.android.leaguer.ui.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.leaguer.R
import com.smart.android.leaguer.net.model.SearckKey

class FlowKeyAdapter(private val items: List<SearckKey>, val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<FlowKeyAdapter.FlowViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FlowViewHolder, position: Int) {
        val searckKey = items[position]
        val tagView = holder.tagView
        tagView.text = searckKey.key
        // The background and colour are reapplied on every bind, so a recycled view always ends up
        // with the tag style whatever it showed before.
        tagView.setBackgroundResource(R.drawable.bg_tag)
        tagView.setTextColor(ContextCompat.getColor(tagView.context,R.color.tag_text))
        holder.itemView.setOnClickListener { onItemClick.invoke(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowViewHolder {
        return FlowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag_choose, parent, false))
    }

    inner class FlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The private setter means only the holder can reassign this view, while the adapter just
         * reads it.
         */
        var tagView: TextView = itemView.findViewById(R.id.tv_tag)!!
            private set
    }
}
