/*
 * Hosts the staff health screen and wires its header and detail text to other pages. The
 * right-hand icon opens the record page. The detail text opens a web page for the first listed
 * item's personHealthId, which it reads from the embedded list fragment. That fragment is reused
 * under the tag "staff" when the fragment manager already holds one; otherwise a new one is
 * created and placed into fragment_container.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R

open class StaffHealthActivity : BaseActivity() {

    lateinit var fragment: StaffHealthFragment

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StaffHealthActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_health
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("员工健康")
        setRightIcon(R.drawable.ic_health_record)
        setRightClickListener(View.OnClickListener {
            openRecordPage()
        })
        findViewById<TextView>(R.id.tv_health_detail).setOnClickListener {
            openWebPage()
        }
        // The tag lookup lets a fragment already held by the manager be reused instead of stacking
        // a second one, and this field must be set before openWebPage reads it.
        fragment = supportFragmentManager.findFragmentByTag("staff") as StaffHealthFragment?
            ?: StaffHealthFragment.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, "staff")
            .commit()
    }

    private fun openRecordPage() {
        StaffHealthRecordActivity.start(this)
    }

    private fun openWebPage() {
        // With an empty list this passes 0 as the id.
        StaffWebActivity.start(this, fragment.getFirstPersonHealthId())
    }


}
