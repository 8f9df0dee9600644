/*
 * Hosts the punch-clock screen: after base setup it sets the toolbar and title, then shows one
 * fragment in fragment_container under the fixed tag "doClockFragment".
 */
package com.smart.android.workbench.ui.attendance

import android.os.Bundle
import android.os.PersistableBundle
import com.smart.android.ui.BaseActivity
import com.smart.android.ui.BaseFragment
import com.smart.android.workbench.R

class PunchClockActivity : BaseActivity() {
    private var clockFragment: BaseFragment? = null
    override fun getLayoutId(): Int = R.layout.activity_punch_clock

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        initToolbar()
        setTitleText("考勤打卡")
        // Reuses a fragment already registered under the tag, or else creates a
        // DoingPunchClockFragment; replacing with the same tag keeps one instance in the
        // container.
        clockFragment =
            supportFragmentManager.findFragmentByTag("doClockFragment") as BaseFragment? ?: DoingPunchClockFragment.newInstance()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, clockFragment!!, "doClockFragment")
        ft.commit()
    }

    //不保存状态
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    /**
     * Because super is not called, view and fragment state are not saved in the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
