/*
 * Shows a scrollable list of student health records for one classroom and reloads it from the
 * health API on demand. `initViewsAndBind` copies the arguments written by `newInstance` into
 * fields, wraps the shared `datas` list in a `RecordAdapter` and registers for EventBus events;
 * every `setRefreshing` call then runs `getHealthList`, which fetches on the IO dispatcher and
 * refills `datas` on the main thread. A positive `intData` selects class records, which open a
 * detail screen; otherwise person records are shown and open their `url` in a web page with
 * session cookies. A `StudentHealthDataEvent` on the default EventBus triggers the same refresh.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.net.StdArrayData
import com.smart.android.net.StdListResponse
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.smart.android.ui.web.WebActivity
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO
import com.talverio.android.teachcenter.event.StudentHealthDataEvent
import com.talverio.android.user.GlobalInfo

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HealthRecordListFragment : BaseRecyclerListFragment() {

    /**
     * The adapter holds this same list object, so `getHealthList` clears and refills it in place
     * rather than replacing it; it is assigned in `initViewsAndBind`, and reading it before then
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var datas: ArrayList<StudentHealthDTO>
    private var intData = 0
    /**
     * Sent to the person-list request and handed to the adapter as its `type`, which picks the
     * status wording.
     */
    private var id = 0

    private var classRoomId: Long = 0
    private var longData: Long = 0

    override fun initViewsAndBind(view: View) {
        super.initViewsAndBind(view)
        // Paired with the unregister in `onDestroy`; without it the `@Subscribe` method below
        // would receive nothing.
        EventBus.getDefault().register(this)
        startLoading()
        // With no arguments every field stays 0, so `intData` is not positive and the fragment
        // runs in person mode.
        arguments?.run {
            classRoomId = getLong("classRoomId")
            longData = getLong("longData")
            intData = getInt("intData")
            id = getInt("id")
        }
        datas = arrayListOf()
        // The lambda receives the adapter position of the tapped row, which indexes straight into
        // `datas`.
        adapter = RecordAdapter(datas, intData, id) {
            if (intData > 0) {
                datas[it].run {
                    // `activity!!` throws if the fragment is no longer attached when the row is
                    // tapped.
                    HealthRecordDetailActivity.start(activity!!, this, longData)
                }
            } else {
                if (!TextUtils.isEmpty(datas[it].url)) {
                    // The web page receives the session as a cookie string
                    val value = String.format(Locale.US, "accesstoken=%s;root=%d", GlobalInfo.getInstance().userData.sessionId, GlobalInfo.getInstance().userId)
                    WebActivity.launchWithCookies(activity, datas[it].url, value)
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Every row, the last included, gets a 10 dp bottom gap, converted to pixels for
                // the screen density.
                outRect.bottom = DisplayUtil.dp2px(activity, 10)
            }
        })
    }

    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        // Each refresh request, whether from the base class or from `updateList`, also issues a
        // network fetch.
        getHealthList()
    }

    fun getHealthList() {
        lifecycleScope.launch {
            // Any exception from either request is swallowed and becomes null, so a failure takes
            // the same path as an unsuccessful response.
            val stdResponse: StdListResponse<StudentHealthDTO>? = withContext(Dispatchers.IO) {
                try {
                    if (intData > 0) {
                        TeachCenterApiManager.getHealthApi().getClassStudentHealth(classRoomId, longData, intData)
                    } else {
                        TeachCenterApiManager.getHealthApi().getPersonHealthList(classRoomId, longData, id)
                    }
                } catch (ignore: Throwable) {
                    null
                }
            }
            // Runs before the result is checked, so the loading state ends on success and failure
            // alike.
            finishLoading()
            if (stdResponse != null && stdResponse.isSuccess) {
                // A null payload leaves `datas` untouched; a payload whose array is null clears
                // the list.
                val listData = stdResponse.data as StdArrayData<*>?
                listData?.run {
                    // Unchecked cast: element types are not verified here, only when a row is
                    // later read as `StudentHealthDTO`.
                    val list = getArray() as List<StudentHealthDTO>?
                    datas.clear()
                    if (list != null) {
                        datas.addAll(list)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            // After a failed fetch `datas` still holds the previous rows, so only a failure with
            // nothing loaded before shows the empty state.
            if (datas.isEmpty()) {
                showEmpty()
            } else {
                clearData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the refresh and any view updates it causes happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: StudentHealthDataEvent) {
        setRefreshing(true)
    }

    companion object{
        /**
         * The bundle keys must match those read in `initViewsAndBind`; a missing key reads back as
         * 0.
         */
        fun newInstance(classRoomId: Long, longData: Long, intData: Int, id: Int): HealthRecordListFragment {
            val args = Bundle()
            args.putLong("classRoomId", classRoomId)
            args.putLong("longData", longData)
            args.putInt("intData", intData)
            args.putInt("id", id)
            val fragment = HealthRecordListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in `initViewsAndBind`; its item count follows `datas`, so each change must be
     * followed by a notify call.
     */
    lateinit var adapter: RecordAdapter

    class RecordAdapter(private val datas: List<StudentHealthDTO>,
                        private val intData: Int,
                        private val type: Int,
                        val clickitem:(Int)->Unit):RecyclerView.Adapter<RecordAdapter.RHolder>(){

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: RHolder, position: Int) {
            holder.bind(datas[position], intData, type)
            // The position is captured at bind time, and the listener is replaced on every bind so
            // recycled views never keep an old position.
            holder.itemView.setOnClickListener { clickitem.invoke(position) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RHolder {
            return RHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_health_record, parent, false))
        }

        class RHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            fun bind(bean: StudentHealthDTO, intData: Int, type: Int) {
                itemView.run {
                    // Without an avatar URL a gender-specific placeholder drawable is shown
                    // instead of a loaded image.
                    if (TextUtils.isEmpty(bean.studentAvatar)) {
                        findViewById<ImageView>(R.id.iv_avatar).setImageResource(if (bean.isMan) R.drawable.ic_avatar_male else R.drawable.ic_avatar_female)
                    } else {
                        ImageLoader.loadCircleWithQuality(findViewById<ImageView>(R.id.iv_avatar).context, bean.studentAvatar, Quality.Quality30, findViewById<ImageView>(R.id.iv_avatar))
                    }
                    findViewById<TextView>(R.id.tv_name).text = bean.studentName
                    // Class mode takes its status text from the bean and always shows the arrow,
                    // since every row opens a detail screen.
                    if (intData > 0) {
                        findViewById<TextView>(R.id.tv_status).text = bean.getStuStatusStr()
                        findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
                    } else {
                        // Only records with `isSign()` equal to 1 get a type-based status; any
                        // other value shows the unchecked text in its own colour.
                        if (bean.isSign() == 1) {
                            // For example, `type` 108 shows the first fixed text in the abnormal
                            // colour whatever `exception` holds; only types outside 108–111
                            // consult `exception`.
                            when (type) {
                                108, 110 -> {
                                    findViewById<TextView>(R.id.tv_status).text = "是"
                                    findViewById<TextView>(R.id.tv_status).setTextColor(findViewById<TextView>(R.id.tv_status).context.resources.getColor(R.color.status_abnormal))
                                }
                                109, 111 -> {
                                    findViewById<TextView>(R.id.tv_status).text = "否"
                                    findViewById<TextView>(R.id.tv_status).setTextColor(findViewById<TextView>(R.id.tv_status).context.resources.getColor(R.color.status_normal))
                                }
                                else -> {
                                    if (bean.exception == 1) {
                                        findViewById<TextView>(R.id.tv_status).text = "异常"
                                        findViewById<TextView>(R.id.tv_status).setTextColor(findViewById<TextView>(R.id.tv_status).context.resources.getColor(R.color.status_abnormal))
                                    } else {
                                        findViewById<TextView>(R.id.tv_status).text = "正常"
                                        findViewById<TextView>(R.id.tv_status).setTextColor(findViewById<TextView>(R.id.tv_status).context.resources.getColor(R.color.status_normal))
                                    }
                                }
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_status).text = "未打卡"
                            findViewById<TextView>(R.id.tv_status).setTextColor(findViewById<TextView>(R.id.tv_status).context.resources.getColor(R.color.status_unchecked))
                        }
                        // The arrow appears only when `url` is non-empty, matching the click
                        // handler, which opens a page only in that case.
                        findViewById<ImageView>(R.id.iv_next).visibility = if (TextUtils.isEmpty(bean.url)) View.GONE else View.VISIBLE
                    }

                }

            }

        }

    }

}
