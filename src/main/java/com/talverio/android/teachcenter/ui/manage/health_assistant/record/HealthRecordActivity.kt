/*
 * Opens a health record screen with a top selection fragment and two pager tabs, each an analysis
 * fragment. The fragment is looked up by tag first, so a recreated activity reuses it. Tab titles
 * and fragments are matched by position in their lists.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.common.adapter.PagersManagerAdapter
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment

class HealthRecordActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, HealthRecordActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.p0
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        // After recreation the fragment manager may already hold this fragment under the tag.
        var topSelectFragment = supportFragmentManager.findFragmentByTag("TopSelect")
        if (null == topSelectFragment) {
            topSelectFragment = TopSelectFragment.newInstance(3, false)
        }
        supportFragmentManager.beginTransaction().apply {
            // The add is skipped for a restored fragment, which is already attached under this tag.
            if (!topSelectFragment.isAdded) {
                add(R.id.j2, topSelectFragment, "TopSelect")
            }
            commit()
        }

        val pagersManagerAdapter = PagersManagerAdapter(
            supportFragmentManager,
            listOf("晨检记录", "家长打卡")
        )
        // The order must match the title list, so index 0 gets the first title.
        pagersManagerAdapter.setFragments(
            listOf(
                HealthRecordAnalysisFragment.newInstance(0),
                HealthRecordAnalysisFragment.newInstance(1)
            )
        )
        findViewById<ViewPager>(R.id.v7).apply {
            // A limit of 2 keeps both pages alive when switching tabs.
            offscreenPageLimit = 2
            adapter = pagersManagerAdapter
        }
        // The tabs take their titles from the pager adapter's title list.
        findViewById<TabLayout>(R.id.s4).setupWithViewPager(findViewById<ViewPager>(R.id.v7))
    }

}
