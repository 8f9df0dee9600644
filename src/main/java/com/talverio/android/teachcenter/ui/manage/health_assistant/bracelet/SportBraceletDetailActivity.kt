/*
 * Shows one student's bracelet record for one day, lets the user edit step count, calorie and
 * heart rate, and saves them through the health API. start puts the student DTO and the day into
 * the intent. initViewsAndBind reads them into mBean and day, and onInitViews's request reads
 * both. That coroutine must therefore run after they are set. Values read from the server are
 * divided by 100 for display, and the edited values are multiplied by 100 before sending. A
 * successful save finishes the activity, and leaving by back press needs confirmation.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.SportBraceletDTO
import com.talverio.android.teachcenter.ui.manage.common.textOrNull
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.ViewUtils
import kotlinx.coroutines.launch

class SportBraceletDetailActivity : BaseActivity() {
    /**
     * Set from the "bean" extra in initViewsAndBind. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBean: SportBraceletDTO
    /**
     * Stays 0 when the intent has no "day" extra, because that is the getLongExtra default.
     */
    private var day: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.e2
    }

    override fun onInitViews() {
        super.onInitViews()

        lifecycleScope.launch(exceptionHandler) {
            val response = TeachCenterApiManager.getHealthApi()
                .getBraceletRecordInfo(mBean.studentId, day)

            // The fields are filled only when both the HTTP call and the body report success.
            // Otherwise they stay as they were and no message is shown.
            if (response.isSuccessful && response.body()!!.isSuccess) {
                val bean = response.body()!!.data

                // Values are stored scaled by 100
                bean.stepNumber?.let {
                    (findViewCached(R.id.N0) as EditText).setText("${it / 100}")
                }
                bean.calorie?.let {
                    (findViewCached(R.id.c0) as EditText).setText("${it / 100}")
                }
                bean.heartRate?.let {
                    (findViewCached(R.id.F0) as EditText).setText("${it / 100}")
                }
            }
        }
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()

        // The cast throws if the "bean" extra is missing or of another type.
        mBean = intent.getSerializableExtra("bean") as SportBraceletDTO
        day = intent.getLongExtra("day", 0)

        setTitleText(mBean.studentName)

        setRightText("保存")
        setRightClickListener {
            // saveData runs only when ViewUtils.isRepeatClick returns false for this view id.
            if (!ViewUtils.isRepeatClick(it.id)) {
                saveData()
            }
        }

        val avatarView = findViewCached(R.id.m1) as ImageView

        // Only the codes 101 and 100 get drawable P. Every other value gets Q.
        when (mBean.studentSex) {
            101, 100 -> {
                avatarView.setImageResource(R.drawable.P)
            }
            else -> {
                avatarView.setImageResource(R.drawable.Q)
            }
        }

        val nameView = findViewCached(R.id.S5) as TextView
        nameView.text = mBean.studentName
    }

    private fun saveData() {
        // The three fields are checked in order. The first one whose textOrNull is null shows its
        // toast and returns, so no request is sent.
        if ((findViewCached(R.id.N0) as EditText).textOrNull() == null) {
            ToastUtils.showShort("请填写步数")
            return
        }
        if ((findViewCached(R.id.c0) as EditText).textOrNull() == null) {
            ToastUtils.showShort("请填写卡路里")
            return
        }

        if ((findViewCached(R.id.F0) as EditText).textOrNull() == null) {
            ToastUtils.showShort("请填写心率")
            return
        }

        lifecycleScope.launch(exceptionHandler) {
            showLoading()
            // Values are sent scaled by 100
            val response = try {
                // Each field is parsed with toInt and multiplied by 100, so entering 72 sends
                // 7200. Text that toInt cannot parse throws inside the try. The finally still
                // dismisses loading, and the exception reaches exceptionHandler.
                TeachCenterApiManager.getHealthApi()
                    .editBraceletRecord(
                        ((findViewCached(R.id.N0) as EditText).text.toString().toInt()) * 100,
                        ((findViewCached(R.id.c0) as EditText).text.toString().toInt()) * 100,
                        ((findViewCached(R.id.F0) as EditText).text.toString().toInt()) * 100,
                        mBean.studentId,
                        day
                    )
            } finally {
                dismissLoading()
            }
            // On a failed response the screen stays open and the user sees no message.
            if (response.isSuccessful && response.body()!!.isSuccess) {
                ToastUtils.showShort("保存成功")
                finish()
            }
        }
    }

    /**
     * super is not called, so back only shows the dialog. Only its negative button finishes the
     * activity.
     */
    override fun onBackPressed() {
        val dialogBuilder = TraditionDialog.Builder(this)
        dialogBuilder.setMessage("确认退出编辑？")
        dialogBuilder.setPositiveTextColor(resources.getColor(R.color.h))
        dialogBuilder.setNegativeButton("确定", DialogInterface.OnClickListener { _, _ -> finish() })
        TraditionDialog.create(dialogBuilder).show()
    }

    companion object {
        fun start(context: Context, bean: SportBraceletDTO, day: Long) {
            val intent = Intent(context, SportBraceletDetailActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("day", day)
            context.startActivity(intent)
        }
    }


    private var viewCache: HashMap<Int, View>? = null
    /**
     * Builds the map on first use. Each id is then resolved with findViewById once and served from
     * the map afterwards.
     */
    fun findViewCached(id: Int): View {
        var bindViews = viewCache
        if (bindViews == null) {
            bindViews = HashMap()
            viewCache = bindViews
        }
        return bindViews[id] ?: findViewById<View>(id).also { bindViews[id] = it }
    }
}
