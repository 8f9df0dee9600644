/*
 * Shows two four-column grids, one of record types and one with a single statistics entry. Tapping
 * an item opens a student list or a statistics screen for the current class. The room and org ids
 * come from the shared SelectIdPicker when it holds a room, and from the launch extras otherwise.
 * Picker notifications and class filter changes replace them later. initViewsAndBind must run
 * before onInitViews, which fills the lists that initViewsAndBind creates, and the activity
 * observes the picker from onCreate to onDestroy.
 */
package com.talverio.android.teachcenter.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.Utility
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.SelectItem
import com.talverio.android.teachcenter.common.student.StudentListActivity
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.statistics.BaseOrgDataActivity
import com.talverio.android.teachcenter.ui.manage.statistics.SpecificWorkRecordActivity
import java.io.Serializable
import java.util.Observable
import java.util.Observer

/**
 * 记录指标， 添加详细记录
 */
class RecordTypeIndexActivity : BaseOrgDataActivity(), Observer {


    /**
     * Order matters: typeCodes is matched to this array by index.
     */
    private val typeNames = arrayOf("蒙氏工作", "运动课程", "生活记录", "课堂表现", "图文动态")
    // 与 typeNames 一一对应的记录类型
    private val typeCodes = intArrayOf(100, 103, 104, 101, 118)

    /**
     * Bound with type code 0, which its click handler ignores.
     */
    private val statNames = arrayOf("统计记录")

    /**
     * A roomId of 0 or less means no class is chosen, and both grids ignore taps until it is above
     * 0.
     */
    private var roomId = 0L
    private var orgId = 0L


    override fun getLayoutId(): Int = R.layout.l

    /**
     * The click handlers read this when a tap happens, so they use the latest ids and not the ones
     * held when the adapters were built.
     */
    fun getRoomId() = roomId

    fun getOrgId() = orgId

    /**
     * Copies both ids from the picker after super runs, replacing values from the extras or from
     * an earlier update.
     */
    override fun onClassFilterChanged(isChecked: Boolean) {
        super.onClassFilterChanged(isChecked)
        roomId = SelectIdPicker.instance.selectedRoomId
        orgId = SelectIdPicker.instance.selectedOrgId
    }

    override fun onInitViews() {
        super.onInitViews()

        // A room held by the picker wins over the extras. Only when the picker's room id is 0 or
        // less are the extras read, and each one defaults to 0 if it is missing.
        if (SelectIdPicker.instance.selectedRoomId > 0) {
            roomId = SelectIdPicker.instance.selectedRoomId
            // orgId is taken from the picker when the picker holds a larger id than the current
            // value.
            if (orgId < SelectIdPicker.instance.selectedOrgId) {
                // On the first call orgId is still 0. A picker org id of 7 is copied, but a picker
                // value of 0 or -1 leaves orgId at 0.
                orgId = SelectIdPicker.instance.selectedOrgId
            }
        } else {
            if (intent != null && intent.extras != null) {
                roomId = intent.extras!!.getLong("classRoomId", 0)
                orgId = intent.extras!!.getLong("longData", 0L)
            }
        }

        // indexOf finds each name's position to pick its code: the name at index 3 gets 101. A
        // repeated name would reuse the code of its first copy.
        for (s in typeNames) {
            datas.add(RecordType(s, typeCodes[typeNames.indexOf(s)]))
        }
        adapter.notifyDataSetChanged()

        // Type 0 has no icon case in the adapter, so this entry gets the fallback drawable.
        for (s in statNames) {
            statTypes.add(RecordType(s, 0))
        }
        statAdapter.notifyDataSetChanged()

    }

    /**
     * Creates the lists and adapters that onInitViews fills. They are lateinit, so if onInitViews
     * ran first it would throw UninitializedPropertyAccessException.
     */
    override fun initViewsAndBind() {
        super.initViewsAndBind()

        datas = ArrayList()
        // The click passes the tapped record type code on with the current ids. Taps are dropped
        // while no room is chosen.
        adapter = RecordTypeAdapter(datas) { type ->
            if (getRoomId() > 0) {
                StudentListActivity.start(this@RecordTypeIndexActivity, getRoomId(), getOrgId(), type)
            }
        }
        findViewById<RecyclerView>(R.id.t3).apply {
            layoutManager = GridLayoutManager(this@RecordTypeIndexActivity, 4)
            // The qualified name is needed because inside apply the bare name adapter means the
            // RecyclerView's own property.
            adapter = this@RecordTypeIndexActivity.adapter
        }

        statTypes = ArrayList()
        // The type argument is unused here: every statistics tap opens the same screen for the
        // current room and org.
        statAdapter = RecordTypeAdapter(statTypes) { type ->
            if (getRoomId() > 0) {
                SpecificWorkRecordActivity.start(this@RecordTypeIndexActivity, getRoomId(), getOrgId())
            }
        }
        findViewById<RecyclerView>(R.id.u3).apply {
            layoutManager = GridLayoutManager(this@RecordTypeIndexActivity, 4)
            adapter = this@RecordTypeIndexActivity.statAdapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets update receive later class picks. onDestroy removes the observer again, otherwise
        // the shared picker would keep a reference to the finished activity.
        SelectIdPicker.instance.addObserver(this)
    }

    lateinit var adapter: RecordTypeAdapter
    lateinit var datas: MutableList<RecordType>
    lateinit var statAdapter: RecordTypeAdapter
    lateinit var statTypes: MutableList<RecordType>

    /**
     * Pairs a display name with a record type code. The code chooses the icon and is what taps
     * report.
     */
    class RecordType (private val name: String, private val type: Int) : Serializable {
        fun getName() = name

        fun getType() = type
    }

    /**
     * Reports taps with the item's type code, not its position.
     */
    class RecordTypeAdapter (private val datas: List<RecordType>,
                             val click: ((Int) -> Unit)) : RecyclerView.Adapter<RecordTypeAdapter.RHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.L1, parent, false)
            return RHolder(view)
        }

        override fun onBindViewHolder(holder: RHolder, position: Int) {
            val data = datas[position]
            holder.getTvName().text = data.getName()
            // Icons follow the type code, not the position, so typeNames and typeCodes can be
            // reordered together without breaking the icons. Unknown codes, such as the statistics
            // entry's 0, get w0.
            holder.getIvLogo().setImageResource(when (data.getType()) {
                101 -> R.drawable.b0
                104 -> R.drawable.e0
                100 -> R.drawable.h0
                103 -> R.drawable.o0
                118 -> R.drawable.k0
                else -> R.drawable.w0
            })
            // Each bind sets a new listener that captures this position's data, so a recycled
            // holder drops its old one.
            holder.itemView.setOnClickListener {
                click(data.getType())
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        class RHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivLogo = itemView.findViewById<ImageView>(R.id.x1)
            private val tvName = itemView.findViewById<TextView>(R.id.S5)

            fun getIvLogo() = ivLogo
            fun getTvName() = tvName
        }
    }

    /** Rebinds both type grids, whose clicks now open the newly picked class. */
    private fun refreshData() {
        adapter.notifyDataSetChanged()
        statAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer registered in onCreate.
        SelectIdPicker.instance.deleteObserver(this)
    }

    /**
     * Only a SelectItem argument is handled, and other notifications are ignored. Both ids are
     * replaced together before the grids refresh and the title shows the room name.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is SelectItem) {
            roomId = arg.roomId
            orgId = arg.orgId
            refreshData()
            Utility.setTextWithRightIcon(this, titleView, R.drawable.p0, arg.roomName)
        }
    }


    companion object {
        /**
         * Uses the same extra keys that onInitViews reads, and those extras only take effect when
         * the picker holds no room.
         */
        fun start(context: Context, roomId: Long, orgId: Long) {
            context.startActivity(Intent(context, RecordTypeIndexActivity::class.java).apply {
                putExtra("classRoomId", roomId)
                putExtra("longData", orgId)
            })
        }
    }
}
