/*
 * Binds Member rows in a RecyclerView, each with name, status text, avatar, admin badge and an
 * optional selection icon. In choose mode, a row's checked state comes from the selectedMembers
 * map, which is keyed by the member's personId as a string. setSelectedMembers only swaps the map
 * reference, so rows show the new selection only when they are bound again. Taps report the row
 * position through onItemClick.
 */
package com.smart.android.leaguer.ui.contacts.adapter

import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.leaguer.R
import com.smart.android.leaguer.net.model.Member
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate

class MemberAdapter(datas: List<Member>, private val showChooseIcon: Boolean, private val chooseMode: Boolean, private var selectedMembers: ArrayMap<String, Member>?, private val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<MemberAdapter.MHolder>() {

    private val members = datas

    fun setSelectedMembers(members: ArrayMap<String, Member>?) {
        this.selectedMembers = members
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val member = members[position]
        // A null entry skips all binding, so its row keeps whatever the recycled view last showed.
        if (member != null) {
            holder.nameView.text = member.name
            holder.statusView.text = member.statusContent
            if (!TextUtils.isEmpty(member.avatar)) {
                // When no avatar URL is present, the fallback below draws a circular bitmap from
                // the name, sized at 35dp converted to pixels.
                ImageLoader.loadCircleWithQuality(holder.avatarView.context, member.avatar, Quality.Quality30, holder.avatarView)
            } else {
                // no avatar: draw a generated one from the name
                holder.avatarView.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(member.name, DisplayUtil.dp2px(holder.avatarView.context, 35).toFloat(), 12))
            }
            // Visibility is set explicitly both ways, so a recycled row from an admin never
            // carries the badge over to a non-admin.
            holder.adminView.visibility = if (member.isAdmin) View.VISIBLE else View.GONE
            if (showChooseIcon) {
                holder.chooseView.visibility = View.VISIBLE
                if (chooseMode) {
                    // If selectedMembers is null, the icon image is not set at all and keeps
                    // whatever the recycled view last had.
                    selectedMembers?.let { map ->
                        holder.chooseView.setImageResource(if (map.containsKey(member.personId.toString())) R.drawable.ic_choose_checked else R.drawable.ic_choose_normal)
                    }
                } else {
                    // Outside choose mode the icon is always the unchecked image, whatever the map
                    // holds.
                    holder.chooseView.setImageResource(R.drawable.ic_choose_normal)
                }
            } else {
                holder.chooseView.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                onItemClick.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false))
    }

    inner class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvname)
        val statusView: TextView = itemView.findViewById(R.id.tvstatusContent)
        val avatarView: ImageView = itemView.findViewById(R.id.ivlogo)
        val adminView: TextView = itemView.findViewById(R.id.tvadmin)
        val chooseView = itemView.findViewById<ImageView>(R.id.ivchoose)
    }
}
