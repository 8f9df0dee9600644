/*
 * Shows a low-battery notice: it reads a notification id from the launching intent, fetches that
 * notification, and lists each low-power entry with its room, avatar, name and battery percentage.
 * initViewsAndBind creates the list and its adapter, onInitViews starts the request, and the
 * callback refills that same list. The adapter keeps a reference to the activity's list, so
 * changes to datas appear after notifyDataSetChanged.
 */
package com.cybelio.android.ui.me.msgnotify

import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybelio.android.model.MessageNotifyModel
import com.cybelio.android.model.MessageNotifyModel.PowerBean
import com.cybelio.android.net.RemoteDataSource
import com.inhelins.student.R
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.Utility
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import kotlinx.android.synthetic.main.activity_band_electric_notify.*

class BandElectricNotifyActivity : BaseActivity() {

    lateinit var adapter: ElecAdapter
    // This is the same list object the adapter reads as items; bindNotify clears and refills it in
    // place.
    lateinit var datas: MutableList<PowerBean>
    private var notifyId = 0L
    override fun onInitViews() {
        super.onInitViews()
        // The id arrives as a string extra named notifyId and is parsed to a Long before the
        // request.
        notifyId = Utility.parseLong(intent?.extras?.getString("notifyId"))
        requestNotify()
    }

    private fun requestNotify() {
        RemoteDataSource.getNotificationInfo(
            hostActivity,
            notifyId,
            object : INetCallBack<MessageNotifyModel> {
                override fun onResult(response: ResponseData, notify: MessageNotifyModel?) {
                    // On failure or an empty body nothing is bound, so the list keeps its previous
                    // contents.
                    if (response.isSuccess() && notify != null) {
                        bindNotify(notify)
                    }
                }
            })
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        setTitleText("电量不足提醒")
        datas = mutableListOf<PowerBean>()
        adapter = ElecAdapter(datas)
        recyclerview.layoutManager = LinearLayoutManager(hostActivity)
        recyclerview.adapter = adapter
    }

    private fun bindNotify(notify: MessageNotifyModel) {
        tv_content.text = notify?.getMessage()
        // Clearing first keeps a second response from appending duplicate rows.
        datas.clear()
        if (notify.getLowPowers() != null && !notify.getLowPowers().isEmpty()) {
            for (item in notify.getLowPowers()) {
                if (item.lowPower == null || item.lowPower.isEmpty()) continue
                // The group's classRoom is copied onto its first bean only. onBindViewHolder shows
                // the room label just on rows whose classRoom is non-empty, so if the other beans
                // carry no room, a classroom with three entries gives three rows with a label on
                // the first.
                var bean = item.lowPower[0]
                bean.classRoom = item.classRoom
                datas.addAll(item.lowPower)
            }
        }
        adapter.notifyDataSetChanged()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_band_electric_notify
    }


    class ElecAdapter(datas: MutableList<PowerBean>) :
        RecyclerView.Adapter<ElecAdapter.EHolder>() {
        private val items: MutableList<PowerBean> = datas

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EHolder {
            var view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_brand_electric, parent, false)
            return EHolder(view)
        }

        override fun onBindViewHolder(holder: EHolder, position: Int) {
            val item = items[position]
            if (item.classRoom == null || item.classRoom.isEmpty()) {
                holder.room.visibility = View.GONE
            } else {
                holder.room.visibility = View.VISIBLE
                holder.room.text = item.classRoom
            }

            // Without an avatar URL a default drawable chosen by isMan is shown; otherwise the
            // image is loaded as a circle at Quality30.
            if (TextUtils.isEmpty(item.studentAvatar)) {
                holder.logo.setImageResource(
                    if (item.isMan) {
                        R.drawable.image_avatar_default_student_man
                    } else {
                        R.drawable.image_avatar_default_student_women
                    }
                )
            } else {
                ImageLoader.loadCircleWithQuality(
                    holder.logo.context,
                    item.studentAvatar,
                    Quality.Quality30,
                    holder.logo
                )
            }
            holder.name.text = item.studentName
            // Shows the power as a percentage, for example 45 becomes "45%".
            holder.power.text = item.power?.toString() + "%"

            // The animated setProgress(int, boolean) exists only from API 24 (N), so older devices
            // set progress directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.progress.setProgress(item.power, true)
            } else {
                holder.progress.progress = item.power
            }
            // Ten percent or less uses the red drawable and anything higher uses yellow, so 10 is
            // red and 11 is yellow. Both branches assign a drawable because recycled holders keep
            // the previous row's drawable.
            if (item.power <= 10) {
                holder.progress.progressDrawable =
                    holder.progress.context.resources.getDrawable(R.drawable.brand_electric_red_progress)
            } else {
                holder.progress.progressDrawable =
                    holder.progress.context.resources.getDrawable(R.drawable.brand_electric_yellow_progress)
            }


        }


        /**
         * Each row view is looked up once when the holder is created, so binding needs no
         * findViewById calls.
         */
        class EHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val room = itemView.findViewById<TextView>(R.id.tv_room)
            val logo = itemView.findViewById<ImageView>(R.id.iv_logo)
            val name = itemView.findViewById<TextView>(R.id.tv_name)
            val power = itemView.findViewById<TextView>(R.id.tv_power)
            val progress = itemView.findViewById<ProgressBar>(R.id.progress)

        }
    }
}
