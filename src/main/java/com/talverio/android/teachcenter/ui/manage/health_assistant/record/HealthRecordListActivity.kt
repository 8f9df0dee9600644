/*
 * Opens a health record list screen that takes a class room id, a long value and two int codes
 * from the intent. It builds the title from one of the two codes. It hosts a
 * `HealthRecordListFragment` built from all four values, reusing the fragment under its tag if one
 * already exists.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R

class HealthRecordListActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys here must match the keys `initViewsAndBind` reads.
         */
        fun start(
            context: Context,
            classRoomId: Long,
            longData: Long,
            intData: Int,
            id: Int
        ) {
            val intent = Intent(context, HealthRecordListActivity::class.java)
            intent.putExtra("classRoomId", classRoomId)
            intent.putExtra("longData", longData)
            intent.putExtra("intData", intData)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.d
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        intent?.run {
            // Any missing extra reads as 0.
            val classRoomId = getLongExtra("classRoomId", 0)
            val longData = getLongExtra("longData", 0)
            var intData = getIntExtra("intData", 0)
            var id = getIntExtra("id", 0)

            // For example, `intData` 105 gives the item label for 105. With `intData` 0 and `id`
            // 102, the title is the clock-in label for 102, and with both 0 it is empty.
            if (intData > 0) {
                setTitleText(getHealthItemText(intData))
            } else {
                setTitleText(getClockInStatusText(id))
            }

            // When recreated, the attached fragment is reused, so its arguments come from the
            // original launch.
            var listFragment = supportFragmentManager.findFragmentByTag("health_list")
            if (listFragment == null) {
                listFragment = HealthRecordListFragment.newInstance(
                    classRoomId, longData,
                    intData, id
                )
            }

            supportFragmentManager.beginTransaction().apply {
                // A restored fragment is already attached under this tag, so it is not added again.
                if (!listFragment.isAdded) {
                    add(R.id.R0, listFragment, "health_list")
                }
                // Unlike `commit`, this does not throw if the activity state is already saved,
                // though the transaction could then be lost on restore.
                commitAllowingStateLoss()
            }
        }
    }
}
