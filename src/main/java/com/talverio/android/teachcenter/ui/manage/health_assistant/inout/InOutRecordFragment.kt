/*
 * Shows the door in/out records for one target in a list and reloads them on demand. `newInstance`
 * stores the target id in the arguments, `initViews` reads it back, and `initViewsAndBind` creates
 * the list and adapter that every later refresh fills. `setRefreshing` fetches on the IO
 * dispatcher with the current class room id, then replaces the list contents in place. A refresh
 * can be started by `setClassRoomId` or by an `InOutEvent`. The fragment receives events only
 * between `onCreate` and `onDestroy`.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.DoorDTO
import com.talverio.android.teachcenter.event.InOutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InOutRecordFragment : BaseRecyclerListFragment() {

    /**
     * Stays 0 until `setClassRoomId` is called, and is sent with the request as it stands.
     */
    private var classRoomId = 0L
    /**
     * While this is 0 or less, `setRefreshing` skips the load entirely.
     */
    private var targetId = 0L

    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private lateinit var records: MutableList<DoorDTO>
    private lateinit var adapter: ComeinParentAdapter

    override fun initViews(view: View) {
        super.initViews(view)

        arguments?.let {
            targetId = it.getLong("id")
        }
    }

    override fun initViewsAndBind(view: View) {
        super.initViewsAndBind(view)
        records = mutableListOf()
        adapter = ComeinParentAdapter(records)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    override fun setRefreshing(isRefresh: Boolean) {
        super.setRefreshing(isRefresh)
        // With no target from the arguments there is nothing to query, so only the base refresh
        // runs.
        if (targetId <= 0)
            return
        if (!updatePage(isRefresh)) {
            return
        }
        // The coroutine runs in the fragment's lifecycle scope, and the network call is moved to
        // the IO dispatcher.
        lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                // Any thrown error turns into a null response, which is handled like an
                // unsuccessful one.
                try {
                    TeachCenterApiManager.getHealthApi().getDoorInfo(targetId, classRoomId)
                } catch (e: Throwable) {
                    null
                }
            }
            // Loading is finished before the result is inspected, whether or not the request
            // succeeded.
            finishLoading()
            response?.run {
                if (isSuccessful) {
                    this.body()?.run {
                        if (this.isSuccess && this.data != null) {
                            this.data.apply {
                                // The list is cleared only after a successful body with non-null
                                // data arrives. A failed request keeps the previous rows, and a
                                // null or empty `array` leaves the list empty.
                                records.clear()
                                this?.run {
                                    if (!this.array.isNullOrEmpty()) {
                                        records.addAll(this.array!!)
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            // The empty state covers both a successful empty result and a failure with no earlier
            // rows.
            if (records.isEmpty()) {
                showEmpty()
            } else {
                clearData()
            }
        }
    }

    override fun lazyLoad(isPrepared: Boolean) {
    }

    /**
     * The new id is used from this refresh on. While `targetId` is still 0, the load is skipped.
     */
    fun setClassRoomId(id: Long) {
        this.classRoomId = id
        setRefreshing(true)
    }

    companion object {

        /**
         * The id is stored under "id", the key `initViews` reads.
         */
        fun newInstance(targetId: Long): InOutRecordFragment {
            val fragment = InOutRecordFragment()
            val bundle = Bundle()
            bundle.putLong("id", targetId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in `onDestroy`.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the refresh and its coroutine launch start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: InOutEvent) {
        setRefreshing(true)
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

}
