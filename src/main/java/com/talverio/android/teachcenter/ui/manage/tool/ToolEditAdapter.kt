/*
 * Keeps at most one TextWatcher per holder and swaps it on every bind, so typed text lands in the
 * RealiaMatters object the row currently shows. Deletes change the list directly and are followed
 * by a full rebind.
 */
package com.talverio.android.teachcenter.ui.manage.tool

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.RealiaMatters

/**
 * Rows of the tool form's operations: each row edits one [RealiaMatters] name in place (the list is
 * shared with ToolEditActivity, which checks the names and sends the list on save). A row can be
 * removed while more than one is left.
 */
class ToolEditAdapter(private val context: Context, private val matters: MutableList<RealiaMatters>?) :
    RecyclerView.Adapter<ToolEditAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val index: TextView = view.findViewById(R.id.tv_matter_index)
        val name: EditText = view.findViewById(R.id.et_matter_name)
        val delete: TextView = view.findViewById(R.id.tv_matter_delete)
        /**
         * Holds the watcher from the last bind so that the next bind can detach it.
         */
        var watcher: TextWatcher? = null
    }

    override fun getItemCount(): Int = matters?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tool_matter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = matters ?: return
        val matter = list[position]
        // The label is 1-based: position 0 shows 操作1, position 1 shows 操作2, and so on.
        holder.index.text = "操作${position + 1}"
        // The old watcher is detached before setText. On a recycled holder, setText would
        // otherwise fire the previous row's watcher and overwrite that other object's name with
        // this row's text.
        holder.watcher?.let { holder.name.removeTextChangedListener(it) }
        holder.name.setText(matter.name)
        holder.watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                matter.name = s?.toString()
            }
        }
        holder.name.addTextChangedListener(holder.watcher)
        holder.delete.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        holder.delete.setOnClickListener {
            val at = holder.adapterPosition
            // NO_POSITION means the row is already gone or waiting for layout. The size check
            // repeats the visibility rule in case the list shrank after this row was bound.
            if (at != RecyclerView.NO_POSITION && list.size > 1) {
                list.removeAt(at)
                // A full rebind renumbers every label and re-evaluates the delete buttons. For
                // example, removing one of two rows leaves a single row whose delete is hidden.
                notifyDataSetChanged()
            }
        }
    }
}
