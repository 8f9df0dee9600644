package com.talverio.android.teachcenter.common.work.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.LifeMenuBean

/**
 * The dishes of one lunch or snack menu in a three-column grid; width is the grid's width, each
 * photo a third of it. A tap calls click with the position; a selected dish shows its check.
 */
class LifeMenuAdapter(
        private val datas: List<LifeMenuBean>,
        private val width: Int,
        private val click: (position: Int) -> Unit
) : RecyclerView.Adapter<LifeMenuAdapter.MHolder>() {

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder =
            MHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_life_menu_nomal, parent, false))

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val bean = datas[position]
        holder.logoView.layoutParams = holder.logoView.layoutParams.apply {
            width = this@LifeMenuAdapter.width / 3
            height = this@LifeMenuAdapter.width / 3
        }
        ImageLoader.load(holder.logoView.context, bean.image, holder.logoView)
        holder.nameView.text = bean.name
        holder.checkView.visibility = if (bean.isSelect) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { click(position) }
    }

    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.iv_logo)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val checkView: View = itemView.findViewById(R.id.iv_check)
    }
}
