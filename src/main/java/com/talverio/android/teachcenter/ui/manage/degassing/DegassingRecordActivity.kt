/*
 * Hosts two fragments in layout Y1: an organization picker in container S2 and a list of record
 * dates in j2. Each fragment is added only when no fragment with its tag exists yet. The fragment
 * manager brings back added fragments when the activity is recreated, so adding them again would
 * stack a duplicate on top.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.ui.manage.common.TopOrganizeSelectFragment

class DegassingRecordActivity : BaseActivity() {

    companion object{
        /**
         * No extras are passed, so the hosted fragments start without arguments from this screen.
         */
        fun start(context: Context){
            context.startActivity(Intent(context,DegassingRecordActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.Y1
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        val manager = supportFragmentManager
        // The tag given here is the one looked up, so the check and the add must use the same
        // string.
        if(manager.findFragmentByTag("TopOrgSelect") == null){
            manager.beginTransaction().add(R.id.S2,TopOrganizeSelectFragment.newInstance(),"TopOrgSelect").commit()
        }
        if(manager.findFragmentByTag("RecordDate") == null){
            manager.beginTransaction().add(R.id.j2,DegassingRecordDateFragment.newInstance(),"RecordDate").commit()
        }
    }

}
