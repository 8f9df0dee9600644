/*
 * Lists baby drink records. The screen hosts a TopSelectFragment and a BabyDrinkRecordFragment,
 * each reused by its tag if it already exists. A button opens ScanDrinkPictureActivity with the
 * selected room id and the selectId of the record fragment.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment

/**
 * 喝水记录列表
 */
class BabyDrinkRecordActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BabyDrinkRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Only this class can set it, inside initViewsAndBind; other code may read it but gets null
     * before that method has run.
     */
    var recordFragment: BabyDrinkRecordFragment? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.b
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        var topSelect = supportFragmentManager.findFragmentByTag("TopSelect")
        if (topSelect == null) {
            // A new instance is built only when none is found by tag; either way, the replace
            // below attaches it again under the same tag.
            topSelect = TopSelectFragment.newInstance(
                3,
                false
            )
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.j2, topSelect, "TopSelect")
        transaction.commit()

        // The nullable cast returns null when no fragment has this tag, and then a new instance is
        // created.
        var fragment =
            supportFragmentManager.findFragmentByTag("record") as BabyDrinkRecordFragment?
        if (fragment == null) {
            fragment = BabyDrinkRecordFragment.newInstance()
        }
        recordFragment = fragment
        val transaction2 = supportFragmentManager.beginTransaction()
        // Uses replace rather than add, so the container holds only this fragment, whether it is
        // new or reused.
        transaction2.replace(R.id.R0, recordFragment!!, "record")
        transaction2.commit()

        findViewById<Button>(R.id.g).setOnClickListener {
            // The room id and selectId are read at click time, not at setup, so they reflect the
            // latest selection; selectId can be null if recordFragment is null.
            ScanDrinkPictureActivity.start(this, SelectIdPicker.selectedRoomId, recordFragment?.selectId)
        }
    }
}
