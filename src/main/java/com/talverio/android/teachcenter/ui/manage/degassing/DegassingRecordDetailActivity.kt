/*
 * Shows the disinfection detail for one organization on one day. The launcher passes an organizeId
 * and a time as extras. The screen reads both back, titles itself with the formatted date and
 * hosts a DegassingDetailFragment built from those two values.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.content.Context
import android.content.Intent
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R

class DegassingRecordDetailActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys here must match the ones read in initViewsAndBind; a missing extra is
         * read back as 0.
         */
        fun start(context: Context, organizeId: Long, time: Long) {
            val intent = Intent(context, DegassingRecordDetailActivity::class.java)
            intent.putExtra("organizeId", organizeId)
            intent.putExtra("time", time)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.Z1
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        val organizeId = intent.getLongExtra("organizeId", 0)
        val time = intent.getLongExtra("time", 0)
        setTitleText(DateTime.formatChineseDate(time))
        // The fragment is added only if none with this tag exists yet, so a recreated activity
        // does not end up stacking a second copy.
        var topSelect = supportFragmentManager.findFragmentByTag("DegassingDetail")

        if (topSelect == null) {

            val transaction = supportFragmentManager.beginTransaction()
            topSelect = DegassingDetailFragment.newInstance(time, organizeId)
            transaction.add(R.id.j2, topSelect, "DegassingDetail")
            transaction.commit()
        }
    }
}
