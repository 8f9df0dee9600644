/*
 * Shows a five-column grid of staff health entries for one organization and day, with an
 * empty-state view when there is no data. The top selector fragment is added in initViews, and a
 * StaffHealthEvent delivered through EventBus supplies day and organizeId to updateData, which
 * starts loadData. loadData fetches the list through the health API and refills mList in place.
 * mList is the same instance StaffRecordAdapter reads, so initViews must create mList and mAdapter
 * before any event reaches updateData.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.StaffHealthDTO
import com.talverio.android.teachcenter.event.StaffHealthEvent
import kotlinx.android.synthetic.main.activity_staff_health_record.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StaffHealthRecordActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StaffHealthRecordActivity::class.java))
        }
    }

    /**
     * Set only from event.second in updateData, and stays 0 until the first StaffHealthEvent
     * arrives.
     */
    var organizeId = 0L
        private set

    /**
     * Set from event.first and passed unchanged as the second argument of getOrganizeHealthList.
     */
    var day = 0L
        private set

    /**
     * The same list instance is handed to StaffRecordAdapter, so loadData clears and refills it
     * instead of replacing it, then notifies the adapter.
     */
    lateinit var mList: MutableList<StaffHealthDTO>

    lateinit var mAdapter: StaffRecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_health_record
    }

    private fun loadData() {
        // The coroutine runs on the main dispatcher so the views can be touched after the request
        // returns, and lifecycleScope cancels it with the activity.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val response = try {
                TeachCenterApiManager.getHealthApi().getOrganizeHealthList(organizeId, day)
            } catch (e: Exception) {
                dismissLoading()
                // Loading is dismissed on every exit path. Cancellation is rethrown so it
                // propagates, while any other exception is dropped and leaves the screen
                // unchanged.
                if (e is CancellationException) throw e
                return@launch
            }
            dismissLoading()
            // A non-2xx HTTP response keeps the current list and visibility as they were.
            if (!response.isSuccessful) {
                return@launch
            }
            val result = response.body()
            if (result!!.isSuccess) {
                // Any non-null array, even an empty one, shows the grid. Only a null data or null
                // array switches to the no-data view. For example, an array of 0 items gives a
                // visible but empty grid.
                result.data?.array?.let {
                    mList.clear()
                    mList.addAll(it)
                    mAdapter.notifyDataSetChanged()
                    rv_staff.visibility = View.VISIBLE
                    ll_no_data.visibility = View.GONE
                } ?: let {
                    mList.clear()
                    mAdapter.notifyDataSetChanged()
                    rv_staff.visibility = View.GONE
                    ll_no_data.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun loadIntentData() {
        super.loadIntentData()
    }

    override fun initViews() {
        super.initViews()
        val fragment = StaffRecordTopSelectFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_top_select, fragment)
            .commit()

        mList = ArrayList()
        mAdapter = StaffRecordAdapter(this, mList)
        rv_staff.layoutManager = GridLayoutManager(this, 5)
        rv_staff.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so loadData starts from the UI thread. Each event overwrites
     * both fields before the request, so the request uses the newest day and organization pair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: StaffHealthEvent) {
        day = event.first
        organizeId = event.second
        loadData()
    }
}
