/*
 * Hosts RecordStatisticsDetailsFragment for one classroom and lets the toolbar switch its display.
 * start passes a classroom id, a long value and an int through the intent. initViewsAndBind wires
 * the right toolbar button to flip expanded and forward it to the fragment. It then reuses or
 * creates the fragment under the tag "statis". The click handler uses the fragment field assigned
 * later in the same method, which works because clicks can only arrive once binding has finished.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.Utility
import com.talverio.android.teachcenter.R

/**
 * do:记录统计详情
 */
class RecordStatisticsDetailsActivity : BaseActivity() {


    companion object {
        fun start(
            context: Context, classRoomId: Long, longData: Long, intDate: Int
        ) {
            val intent = Intent(context, RecordStatisticsDetailsActivity::class.java)
            intent.putExtra("classRoomId", classRoomId)
            intent.putExtra("longData", longData)
            // The key "intData" carries the intDate parameter and must match the getIntExtra key
            // used when the fragment is created.
            intent.putExtra("intData", intDate)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only by this activity; it stays null until initViewsAndBind finds or creates the
     * fragment.
     */
    var statisticsFragment: RecordStatisticsDetailsFragment? = null
        private set
    /**
     * Starts true, matching the initial "教案" label; true shows "教案" and false shows "日期".
     */
    var expanded = true

    override fun getLayoutId(): Int {
        return R.layout.activity_record_statistics_details
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        setTitleText("蒙氏工作")

        val btn = findViewById<Button>(R.id.btn_toolbar_next)
        setRightVisible(true)
        Utility.setTextWithRightIcon(this, btn, R.drawable.ic_toolbar_switch, "教案")

        setRightEnabled(true)
        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Because of the null-safe call, a click that arrives while no fragment is set
                // only flips the flag and the label.
                expanded = !expanded
                statisticsFragment?.setExpanded(expanded)
                if (expanded) {
                    setRightText("教案")
                } else {
                    setRightText("日期")
                }
            }
        })

        val intent = intent
        // With a null intent no fragment is attached, and the toggle has nothing to forward to.
        if (intent != null) {

            //绑定
            statisticsFragment =
                supportFragmentManager.findFragmentByTag("statis") as RecordStatisticsDetailsFragment?
            if (statisticsFragment == null) {
                // Any missing extra becomes 0 for the new fragment.
                statisticsFragment = RecordStatisticsDetailsFragment.newInstance(
                    intent.getLongExtra("classRoomId", 0),
                    intent.getLongExtra("longData", 0),
                    intent.getIntExtra("intData", 0)
                )
            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, statisticsFragment!!, "statis")
            transaction.commit()
        }
    }

}
