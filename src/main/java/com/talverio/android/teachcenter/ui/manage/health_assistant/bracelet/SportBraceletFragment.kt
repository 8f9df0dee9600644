/*
 * Shows a paged list of students and their bracelet pairing state, fetched for the room held by
 * SelectIdPicker and filtered by selectedId. initViews creates an empty list that the adapter
 * shares by reference, and loadData fetches a page in lifecycleScope, changes that list and
 * notifies the adapter. A TopSelectEvent from EventBus stores a new selectedId and forces a
 * refresh, which needs the registration done in onCreate and removed in onDestroy. Tapping a row
 * opens the detail screen with that entry and the current selectedId.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.SportBraceletDTO
import com.talverio.android.teachcenter.event.TopSelectEvent
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.setPageData
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SportBraceletFragment : BaseRecyclerListFragment() {

    /**
     * Created in initViews, so loadData and the event handler must not run before the views are
     * set up.
     */
    lateinit var adapter: SportBraceletAdapter

    /**
     * The same instance is handed to the adapter, so assigning a new list here would leave the
     * adapter showing the old one.
     */
    lateinit var list: MutableList<SportBraceletDTO>

    /**
     * Stays 0 until the first TopSelectEvent arrives and is sent with every list request as well
     * as to the detail screen.
     */
    var selectedId: Long = 0

    override fun lazyLoad(isVisible: Boolean) {
    }

    override fun initViews(view: View) {
        super.initViews(view)
        list = mutableListOf()
        // The lambda reads selectedId when the row is tapped, so the detail screen gets the filter
        // in force at that moment.
        adapter = SportBraceletAdapter(context!!, list) { dataInfo ->
            SportBraceletDetailActivity.start(
                context!!,
                dataInfo,
                selectedId
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(view!!.context)
        recyclerView.adapter = adapter
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        // Loading stops here when updatePage returns false, and no request is made.
        if (!updatePage(isRefresh)) {
            return
        }

        // Runs in lifecycleScope, so the request is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch(exceptionHandler) {
            showHostLoading()
            val response = TeachCenterApiManager.getHealthApi().getBraceletStudentList(
                SelectIdPicker.instance.selectedRoomId,
                selectedId,
                pageInfo.pageNum,
                pageInfo.size
            )
            dismissHostLoading()
            // An HTTP failure ends loading without touching the list, so rows already shown stay
            // visible.
            if (!response!!.isSuccessful) {
                finishLoading()
                return@launch
            }
            response.body()!!.let {
                val pageData = it.data
                // A body that reports failure or carries no data is handled like an HTTP failure.
                if (!it.isSuccess || pageData == null) {
                    finishLoading()
                    return@launch
                }
                pageInfo.setPageData(pageData)
                finishLoading()
                // The list is cleared only after a good response, so a failed refresh keeps the
                // old rows. For example, 20 rows followed by a refresh that returns 15 leaves 15
                // rows, and a later page of 20 brings the total to 35.
                if (isRefresh) list.clear()
                if (!pageData.array.isNullOrEmpty()) {
                    list.addAll(pageData.array!!)
                    adapter.notifyDataSetChanged()
                }
                // Tests the whole list, not just this page, so the empty state appears only when
                // nothing has been loaded at all, such as after a refresh that returns no rows.
                if (list.isEmpty()) {
                    showEmpty()
                    adapter.notifyDataSetChanged()
                } else {
                    clearData()
                    adapter.notifyDataSetChanged()
                }
                return@launch
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: TopSelectEvent) {
        // The id is stored before the refresh so that the new request carries it.
        this.selectedId = event.selectId
        loadData(true)
    }

    class SportBraceletAdapter(
        private val context: Context,
        private val list: MutableList<SportBraceletDTO>,
        private val listener: (SportBraceletDTO) -> Unit
    ) :
        RecyclerView.Adapter<SportBraceletAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_sport_bracelet, parent, false)
            )
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemView = holder.itemView
            val dataInfo = list[position]
            val icon = itemView.findViewById<ImageView>(R.id.iv_avatar)
            // Codes 100 and 101 get the same avatar, and any other code, null included, gets the
            // default one.
            when (dataInfo.studentSex) {
                100 -> {
                    icon.setImageResource(R.drawable.ic_student_avatar)
                }
                101 -> {
                    icon.setImageResource(R.drawable.ic_student_avatar)
                }
                else -> {
                    icon.setImageResource(R.drawable.ic_student_avatar_default)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_name).text = dataInfo.studentName

            // A pair value of 0 or null shows the unpaired text and color, and 1 shows the paired
            // text and color. Any other value gives empty text and leaves the color the view
            // already had.
            val status = when (dataInfo.pair) {
                0, null -> {
                    itemView.findViewById<TextView>(R.id.tv_status)
                        .setTextColor(itemView.resources.getColor(R.color.status_unpaired))
                    "未配对"
                }
                1 -> {
                    itemView.findViewById<TextView>(R.id.tv_status)
                        .setTextColor(itemView.resources.getColor(R.color.status_paired))
                    "已配对手环"
                }
                else -> ""
            }
            itemView.findViewById<TextView>(R.id.tv_status).text = status

            // Looks the item up again on click, so the current entry at this position is passed
            itemView.setOnClickListener {
                listener(list[position])
            }

        }
    }

    companion object {
        /**
         * Takes no arguments, because the filter arrives later through TopSelectEvent.
         */
        fun newInstance(): SportBraceletFragment {
            return SportBraceletFragment()
        }
    }
}
