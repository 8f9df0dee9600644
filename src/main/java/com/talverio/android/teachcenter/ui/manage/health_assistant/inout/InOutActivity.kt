/*
 * Hosts a top selection fragment and the in/out content fragment in two separate containers. Each
 * fragment is added only when no fragment with its tag is found. When the activity is recreated,
 * the instances the fragment manager restores are reused rather than added a second time. Other
 * screens open it through start.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.content.Context
import android.content.Intent

import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment

class InOutActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_in_out
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        var fragment = supportFragmentManager.findFragmentByTag("TopSelect")
        if (fragment == null) {
            var transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.top_container, TopSelectFragment.newInstance(3, false), "TopSelect")
            transaction.commit()
        }

        // The same variable is reused for the lookup under the "Content" tag.
        fragment = supportFragmentManager.findFragmentByTag("Content")
        if (fragment == null) {
            var transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.content_container, InOutFragment.newInstance(), "Content")
            transaction.commit()
        }
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InOutActivity::class.java)
            context.startActivity(intent)
        }
    }
}
