/*
 * Binds each StaffHealthDTO to a grid cell showing a generated avatar, a signed or unsigned marker
 * and the person's name. The list is owned and mutated by StaffHealthRecordActivity, so the
 * adapter reflects changes only after the owner calls a notify method. Tapping a signed entry
 * opens StaffWebActivity for that entry's personHealthId.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.DefaultAvatar
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.StaffHealthDTO

/**
 * The list is read-only here; only the owning activity changes its contents.
 */
class StaffRecordAdapter(
    private val mContext: Context,
    private val mList: List<StaffHealthDTO>
) :
    RecyclerView.Adapter<StaffRecordAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_staff_health_record, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every later bind.
         */
        private val avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)
        private val signView = itemView.findViewById<ImageView>(R.id.iv_sign)
        private val nameView = itemView.findViewById<TextView>(R.id.tv_name)

        fun bind(bean: StaffHealthDTO) {
            val drawable =
                DefaultAvatar.create(bean.personId, bean.personName, -1f, -1)
            avatarView.setImageDrawable(drawable)

            // Only isSign equal to exactly 1 counts as signed; any other value, such as 0 or 2,
            // shows the unsigned icon.
            val drawableRes =
                if (bean.isSign == 1) R.drawable.ic_health_signed else R.drawable.ic_health_unsigned
            signView.background = ContextCompat.getDrawable(itemView.context, drawableRes)
            nameView.text = bean.personName

            // The listener is replaced on every bind, so a recycled holder never acts on a
            // previous entry's bean. Taps on unsigned entries do nothing.
            itemView.setOnClickListener {
                if (bean.isSign == 1) {
                    StaffWebActivity.start(itemView.context, bean.personHealthId)
                }
            }
        }
    }

}
