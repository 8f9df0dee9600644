/*
 * Shows one student's in/out records for a chosen day. It reads the student and the day from the
 * extras that start puts in the intent. It hosts a TopSelectDayFragment for picking the day and an
 * InOutRecordFragment for the records, reusing either one if it is found by tag. Each picked day
 * is forwarded to the record fragment, and the button opens InOutDetailActivity with the student
 * and the latest mDay.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.InOutStudentDTO
import com.talverio.android.teachcenter.ui.manage.common.TopSelectDayFragment

class InOutRecordActivity : BaseActivity() {

    var mDay: Long = 0L
    var bean: InOutStudentDTO? = null
        private set
    var recordFragment: InOutRecordFragment? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.e
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("出园入园")
        // If the extras are missing, mDay is 0 and bean is null, so the record fragment gets
        // student id 0 and the button does nothing.
        mDay = intent?.extras?.getLong("longData") ?: 0
        bean = intent?.extras?.getSerializable("obj") as InOutStudentDTO?


        var fragment = supportFragmentManager.findFragmentByTag("TopSelect") as TopSelectDayFragment?
        if (fragment == null) {
            fragment = TopSelectDayFragment.newInstance(mDay)
        }
        // The listener is attached whether the fragment was reused or newly created.
        fragment!!.setSelectListener(object : TopSelectDayFragment.OnSelectListener {
            override fun onDaySelected(timeStamp: Long) {
                mDay = timeStamp
                // On the first pass recordFragment is assigned only further below, so a callback
                // before then is skipped by the safe call.
                recordFragment?.setClassRoomId(timeStamp)
            }
        })

        // Replacing with a tag lets a later call find this same fragment through
        // findFragmentByTag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.T2, fragment, "TopSelect")
            .commit()


        recordFragment = supportFragmentManager.findFragmentByTag("record") as InOutRecordFragment?
        if (recordFragment == null) {
            recordFragment = InOutRecordFragment.newInstance(bean?.studentId ?: 0)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.n2, recordFragment!!,"record")
            .commit()

        findViewById<Button>(R.id.c).setOnClickListener {
            bean?.let { bean ->
                InOutDetailActivity.start(hostActivity!!, bean, mDay)
            }
        }

    }

    companion object {
        /**
         * The keys must match those read in initViewsAndBind: "obj" for the student and "longData"
         * for the day.
         */
        fun start(context: Context, bean: InOutStudentDTO, day: Long) {
            context.startActivity(Intent(context, InOutRecordActivity::class.java).also {
                it.putExtra("obj", bean)
                it.putExtra("longData", day)
            })
        }
    }

}
