/*
 * Hosts the sports bracelet screen by placing a TopSelectFragment, created with arguments 3 and
 * false, in container T2 and a SportBraceletFragment in container n2. start opens it from any
 * Context.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment

class SportBraceletActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.d2
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        // Each fragment is added only when no fragment with its tag exists, so a recreated
        // activity whose fragments the fragment manager restored keeps a single copy of each.
        if (supportFragmentManager.findFragmentByTag("TopSelect") == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.T2, TopSelectFragment.newInstance(3, false), "TopSelect")
                .commit()
        }


        if (supportFragmentManager.findFragmentByTag("Content") == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.n2, SportBraceletFragment.newInstance(), "Content")
                .commit()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SportBraceletActivity::class.java)
            context.startActivity(intent)
        }
    }
}
