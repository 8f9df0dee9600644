/*
 * Opens a screen titled "教学计划" that hosts PlanListFragment in container Q0 under tag "plan_list";
 * start() launches it from a given Context.
 */
package com.talverio.android.teachcenter.ui.manage.plan

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R

class PlanListActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    PlanListActivity::class.java
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.B0
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("教学计划")
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = PlanListFragment.newInstance()
        // replace, not add, so running initViewsAndBind again swaps the fragment instead of
        // stacking a second one.
        transaction.replace(R.id.Q0, fragment, "plan_list")
        transaction.commit()
    }
}
