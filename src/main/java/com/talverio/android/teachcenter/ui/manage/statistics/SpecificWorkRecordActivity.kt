/*
 * Hosts a top selector fragment and a record fragment for one classroom and forwards selector
 * changes to the record fragment. It stays registered with the default EventBus for its whole
 * lifetime. Each TopSelectEvent becomes an updateQuery call whose record type is derived from the
 * selector's date mode.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.event.TopSelectEvent
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpecificWorkRecordActivity : BaseActivity() {
    private var topSelectFragment: TopSelectFragment? = null
    private var workFragment: SpecificWorkRecordFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_specific_work_record
    }

    /**
     * Maps 1, 2 and 3 to 100, 101 and 102; any other value, including null, gives 0.
     */
    fun toRecordType(workMode: Int?): Int {
        var mode = 0
        when (workMode) {
            1 -> mode = 100
            2 -> mode = 101
            3 -> mode = 102
        }
        return mode
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        topSelectFragment = supportFragmentManager.findFragmentByTag("TopSelect") as TopSelectFragment?
        if (topSelectFragment == null) {
            topSelectFragment = TopSelectFragment.newInstance(true, 3)
        }
        // The transaction replaces the container's content, so a fragment found by tag on a
        // recreated activity is kept rather than added again.
        supportFragmentManager.beginTransaction().replace(R.id.top_select_container, topSelectFragment!!, "TopSelect").commit()
        // A record fragment found by tag is reused after recreation; otherwise one is built from
        // the classRoomId extra, which is 0 when absent.
        workFragment = supportFragmentManager.findFragmentByTag("ss") as SpecificWorkRecordFragment?
        if (workFragment == null) {
            workFragment = SpecificWorkRecordFragment.newInstance(intent.getLongExtra("classRoomId", 0))
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, workFragment!!, "ss").commit()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy so the bus does not keep delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Nothing happens until workFragment is set in initViewsAndBind, and
     * a missing selector gives record type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTime(event: TopSelectEvent) {
        val selectId = event.selectId
        workFragment?.run {
            updateQuery(
                SelectIdPicker.id, selectId,
                toRecordType(topSelectFragment?.getDateMode()))
        }
    }

    companion object {

        /**
         * Puts the classroom id and writeState into the intent as extras under classRoomId and
         * longData.
         */
        fun start(context: Context, classRoomId: Long, writeState: Long) {
            val i = Intent(context, SpecificWorkRecordActivity::class.java)
            i.putExtra("classRoomId", classRoomId)
            i.putExtra("longData", writeState)
            context.startActivity(i)
        }
    }
}
