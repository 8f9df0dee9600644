/*
 * Edits one student's entry and exit record for a single day. The student DTO and day come from
 * intent extras, which start writes. Two time dialogs store the chosen entry and exit times. Two
 * photo fragments collect images for each side. saveData checks these values, sends one record per
 * chosen time to addDoor as JSON, and on success posts InOutEvent and closes the page.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.smart.android.dialog.TraditionDialog
import com.smart.android.net.NetUtils
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.InOutBean
import com.talverio.android.teachcenter.bean.dto.InOutStudentDTO
import com.talverio.android.teachcenter.common.work.AddRecordMediaInfoFragment
import com.talverio.android.teachcenter.event.InOutEvent
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.ViewUtils
import com.talverio.android.teachcenter.widget.TimeTypeSelectDialogFragment

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class InOutDetailActivity : BaseActivity() {
    /**
     * Set in initViewsAndBind from the "bean" extra, so it must not be read before that runs.
     */
    lateinit var mBean: InOutStudentDTO
    /**
     * In inTime and outTime, 0 means "not chosen yet", and saveData relies on that.
     */
    private var day: Long = 0
    private var inTime: Long = 0
    private var outTime: Long = 0
    /**
     * Both dialogs are created during field initialisation, while inTime is still 0, so they
     * receive 0.
     */
    private val inTimeDialog = TimeTypeSelectDialogFragment.newInstance(inTime, 1)
    private val outTimeDialog = TimeTypeSelectDialogFragment.newInstance(inTime, 1)
    /**
     * Reuses the fragment restored under this tag after recreation, so attached photos survive.
     * Otherwise it creates a new one.
     */
    private val photoInFragment by lazy {
        supportFragmentManager.findFragmentByTag("PhotoInFragment") as? AddRecordMediaInfoFragment
            ?: AddRecordMediaInfoFragment.newInstanceWithBigPhotoCheck(4, true, true)
    }
    private val photoOutFragment by lazy {
        supportFragmentManager.findFragmentByTag("PhotoOutFragment") as? AddRecordMediaInfoFragment
            ?: AddRecordMediaInfoFragment.newInstanceWithBigPhotoCheck(4, true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_in_out_detail
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        // The cast throws if the extra is missing or has another type. A missing day falls back to
        // 0.
        mBean = intent.getSerializableExtra("bean") as InOutStudentDTO
        day = intent.getLongExtra("day", 0)
        setTitleText(mBean.name)
        setRightText("保存")
        // isRepeatClick drops rapid repeat taps so one tap cannot fire two save requests.
        setRightClickListener { if(!ViewUtils.isRepeatClick(it.id)) saveData()}

        // The listener shows the formatted text and stores the millis that saveData later checks
        // against 0.
        inTimeDialog.setSelectListener { timeStr, timeInMillis ->
            findViewById<TextView>(R.id.tv_inTime).run {
                text = timeStr
                setTextColor(resources.getColor(R.color.text_selected))
            }
            setInTime(timeInMillis)
        }
        outTimeDialog.setSelectListener { timeStr, timeInMillis ->
            findViewById<TextView>(R.id.tv_outTime).run {
                text = timeStr
                setTextColor(resources.getColor(R.color.text_selected))
            }
            setOutTime(timeInMillis)
        }

        findViewById<TextView>(R.id.tv_name).text = mBean.name
        // Sex codes 100 and 101 both get the student avatar, and any other value gets the unknown
        // one.
        findViewById<ImageView>(R.id.iv_avatar).setImageResource(
            when (mBean.sex) {
                100 -> R.drawable.ic_avatar_student
                101 -> R.drawable.ic_avatar_student
                else -> R.drawable.ic_avatar_unknown
            }
        )
        findViewById<LinearLayout>(R.id.ll_inTime).setOnClickListener {  inTimeDialog.show(supportFragmentManager, "InTime") }
        findViewById<LinearLayout>(R.id.ll_outTime).setOnClickListener {  outTimeDialog.show(supportFragmentManager, "OutTime") }
        // The fragment is added only when no fragment has this tag, so a restored activity does
        // not attach a second copy.
        if (supportFragmentManager.findFragmentByTag("PhotoInFragment") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_photoIn, photoInFragment, "PhotoInFragment")
            transaction.commit()
        }
        if (supportFragmentManager.findFragmentByTag("PhotoOutFragment") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_photoOut, photoOutFragment, "PhotoOutFragment")
            transaction.commit()
        }
    }

    fun setInTime(timeInMillis: Long) {
        this.inTime = timeInMillis
    }

    fun setOutTime(timeInMillis: Long) {
        this.outTime = timeInMillis
    }

    /**
     * Back never closes the page directly. Only the dialog's negative button, labelled "确定", calls
     * finish.
     */
    override fun onBackPressed() {
        val builder = TraditionDialog.Builder(this)
        builder.setMessage("确认退出编辑？")
        builder.setPositiveTextColor(resources.getColor(R.color.dialog_confirm))
        builder.setNegativeButton("确定") { _, _ -> finish()}
        TraditionDialog.create(builder).show()
    }

    private fun saveData() {
        // At least one of the two times must be chosen.
        if (inTime == 0L && outTime == 0L) {
            ToastUtils.showShort("入园时间或出园时间不能为空")
            return
        }
        // Photos need their time. For example, entry photos with inTime 0 stop here with a toast.
        if (photoInFragment.getPhotoUrls().isNotEmpty() && inTime == 0L) {
            ToastUtils.showShort("请填写入园时间")
            return
        }
        if (photoOutFragment.getPhotoUrls().isNotEmpty() && outTime == 0L) {
            ToastUtils.showShort("请填写出园时间")
            return
        }
        // 100 marks an entry record, 101 an exit record
        val reqList = ArrayList<InOutBean>()
        // Only chosen times become records. With inTime set and outTime 0, the list holds one
        // type-100 record.
        if (inTime > 0) {
            reqList.add(InOutBean(mBean.studentId, 100, day, inTime, photoInFragment.getPhotoUrls()))
        }
        if (outTime > 0) {
            reqList.add(InOutBean(mBean.studentId, 101, day, outTime, photoOutFragment.getPhotoUrls()))
        }
        // The loading indicator is dismissed once addDoor returns or throws. Failures go to
        // exceptionHandler, and the page stays open unless the response body reports success.
        lifecycleScope.launch(exceptionHandler) {
            showLoading()
            val res = try {
                TeachCenterApiManager.getHealthApi().addDoor(NetUtils.getGsonInstance().toJson(reqList))
            } finally {
                dismissLoading()
            }
            // If the body is null, !! throws. A response that is not successful leaves the page
            // open without a toast from this code.
            if (res.isSuccessful && res.body()!!.isSuccess()) {
                ToastUtils.showShort("保存成功")
                // Other components subscribed to InOutEvent on the default bus are notified before
                // the page closes.
                EventBus.getDefault().post(InOutEvent())
                finish()
            }
        }

    }

    companion object {
        /**
         * Writes the extras under the same keys initViewsAndBind reads, so use this to open the
         * screen.
         */
        fun start(context: Context, bean: InOutStudentDTO, day: Long) {
            val intent = Intent(context, InOutDetailActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("day", day)
            context.startActivity(intent)
        }
    }

}
