/*
 * Hosts two tabbed pages, pending jobs and favorite jobs, in a ViewPager linked to a TabLayout,
 * with a title-bar icon that opens the job history screen. Page titles and fragments are paired by
 * index, so nameList and fragments must stay the same length and in the same order.
 */
package com.talverio.android.task.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.smart.android.ui.BaseActivity
import com.smart.android.ui.tools.BaseListFragment
import com.talverio.android.task.R
import kotlinx.android.synthetic.main.activity_my_job_list.*

class MyJobListActivity : BaseActivity() {

    private val nameList: List<String> by lazy {
        listOf("代办任务", "收藏任务")
    }
    private  val fragments: List<BaseListFragment> by lazy {
        listOf(JobsFragment.newInstance(), CollectionListFragment.newFragment())
    }
    override fun getLayoutId() = R.layout.activity_my_job_list

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("我的任务")
        setRightIcon(R.drawable.ic_job_history)
        setRightEnabled(true)
        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(JobHistoryActivity::class.java)
            }

        })
        val mAdapter = ForumPagerAdapter(
                supportFragmentManager, fragments, nameList
        )
        // With two pages, a limit of 2 keeps both fragments alive while the user switches tabs.
        viewpager.offscreenPageLimit = 2
        viewpager.adapter = mAdapter
        mTabLayout.setupWithViewPager(viewpager)
    }

    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so the reload in
    // CollectionListFragment's onResume runs only while its tab is current.
    class ForumPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }


}
