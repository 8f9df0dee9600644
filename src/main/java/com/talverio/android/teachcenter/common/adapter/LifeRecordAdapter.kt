/*
 * Turns a list of StudentLife records into RecyclerView rows of two kinds. A record row shows an
 * icon, a name and content, while a menu row nests a three-column grid of LifeMenuBean options.
 * getItemViewType picks the kind from isLifeMenu, and onCreateViewHolder and onBindViewHolder
 * branch on the same values, 1 for menu and 0 for record. A click on a record row goes to
 * clickListener with the row view, and a click inside a menu grid goes to clickSonListener.
 */
package com.talverio.android.teachcenter.common.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.LifeMenuBean
import com.talverio.android.teachcenter.bean.old.StudentLife
import com.talverio.android.teachcenter.common.work.adapter.LifeMenuAdapter

class LifeRecordAdapter(
        private val itemCount: Int,
        private val datas: List<StudentLife>,
        private val clickListener: (View) -> Unit,
        private val clickSonListener: (Boolean, List<LifeMenuBean>) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // A positive itemCount caps the rows shown: with 4 and six records, only the first four
    // appear. Zero or a negative value shows every record.
    override fun getItemCount(): Int {
        return if (itemCount <= 0) datas.size else itemCount
    }

    // 1 marks a menu row and 0 a record row. onCreateViewHolder must use the same values, or the
    // holder casts in onBindViewHolder fail.
    override fun getItemViewType(position: Int): Int {
        return if (datas[position].isLifeMenu) 1 else 0
    }

    override fun onBindViewHolder(mholder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                val holder = mholder as LifeMenuHolder
                datas[position].run {
                    // A null or empty option list becomes a new empty list, so LifeMenuAdapter
                    // always receives a list. The same list is handed to clickSonListener.
                    var optionArray = if (menuOptions.isNullOrEmpty()) ArrayList<LifeMenuBean>() else menuOptions

                    // The grid width is the screen width minus 42dp converted to pixels. The
                    // context is cast to Activity, so this row needs an Activity-backed context.
                    val width = holder.menuView.context.run {
                        DisplayUtil.getScreenWidth(this as Activity) - DisplayUtil.dip2px(holder.menuView.context, 42)
                    }

                    holder.menuView.apply {
                        layoutManager = GridLayoutManager(context, 3)
                        // Each click inside the grid reports whether this record's name equals the
                        // literal "午餐", together with its option list.
                        adapter = LifeMenuAdapter(optionArray, width, click = {
                            clickSonListener(name == "午餐", optionArray)
                        })
                    }
                }

            }
            else -> {
                val holder = mholder as LifeRecordHolder
                datas[position]?.let { studentLife ->
                    if (studentLife.resId > 0) {
                        holder.logoView.setImageResource(studentLife.resId)
                    } else {
                        ImageLoader.load(holder.logoView.context, studentLife.image, holder.logoView)
                    }

                    holder.titleView.text = studentLife.name
                    // Empty content is set to an empty string, so a recycled holder does not keep
                    // the previous row's text.
                    if (studentLife.optionContent.isNullOrEmpty()) {
                        holder.contentView.text = ""
                    } else {
                        holder.contentView.text = studentLife.optionContent
                    }

                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Only the clicked view is passed on, not the position or the record.
                            clickListener(v!!)
                        }
                    })
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> {
                LifeMenuHolder(LayoutInflater.from(parent.context).inflate(R.layout.J1, parent, false))
            }
            else -> {
                LifeRecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.I1, parent, false))
            }
        }
    }

    class LifeRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.x1)
        val titleView: TextView = itemView.findViewById(R.id.e7)
        val contentView: TextView = itemView.findViewById(R.id.a5)
    }

    class LifeMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val menuView: RecyclerView = itemView.findViewById(R.id.O3)

        init {
            // Nested scrolling is off, so the inner grid does not scroll by itself and moves with
            // the outer list.
            menuView.setNestedScrollingEnabled(false)
            menuView.setHasFixedSize(true)
        }

    }
}
