/*
 * Opens a list of one student's records: start packs the student, the selected type ids, a
 * classroom id and a student id into the launch intent, and initViewsAndBind reads them back
 * through the getters to build a RecordRecyListFragment tagged "work", then fills the avatar and
 * name header. getStudent and getListData cast without a null fallback, so the activity must be
 * launched through start with those extras present.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent
import com.talverio.android.teachcenter.common.RecordRecyListFragment

class RecordStatisticWithStudentActivity : BaseActivity() {


    companion object {
        fun start(
            context: Context, student: SchoolClassStudent?, selectTypes:ArrayList<Long>,
            classRoomId: Long?, studentId: Long?
        ) {
            val intent = Intent(context, RecordStatisticWithStudentActivity::class.java)
            intent.putExtra("obj", student)
            intent.putExtra("listData", selectTypes)
            intent.putExtra("longData", classRoomId)
            intent.putExtra("index", studentId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record_statistic_with_student
    }
    /**
     * getLongExtra falls back to 0 when the extra is absent; the Long? return only covers a null
     * intent.
     */
    fun getLongData(): Long? {
        return intent?.getLongExtra("longData", 0)
    }
    fun getListData(): ArrayList<Long> {
        return intent?.getSerializableExtra("listData") as ArrayList<Long>
    }
    fun getStudent(): SchoolClassStudent {
        return intent?.extras?.getSerializable("obj") as SchoolClassStudent
    }
    fun getIndex(): Long? {
        return intent?.getLongExtra("index", 0)
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        // Reuses a fragment already registered under "work", such as one restored by the fragment
        // manager, and creates one only when none exists; either way it is then placed into the
        // container.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag("work")
        if (fragment == null) {
            // Each id falls back to 0 when its value is null.
            fragment =
                RecordRecyListFragment.newInstanceWithCode(getStudent()?.studentId ?: 0, getListData(), getLongData() ?: 0,getIndex() ?: 0)
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment!!, "work")
        transaction.commit()

        val student = getStudent()
        if (student != null) {
            // The drawable is picked from isMan: male icon when true, female icon otherwise.
            findViewById<ImageView>(R.id.iv_avatar).setImageResource(if (student.isMan) R.drawable.ic_avatar_male else R.drawable.ic_avatar_female)
            findViewById<TextView>(R.id.tv_name).text = student.name

        }
    }
}
