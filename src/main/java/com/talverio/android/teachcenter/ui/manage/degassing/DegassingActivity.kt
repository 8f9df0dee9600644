/*
 * Shows the disinfection items of params as checkboxes and submits their flags for the selected
 * organisation. Each box writes 100 or 101 into its DegassParam, and submit reads those values by
 * position into the API call, inside a coroutine tied to the activity's lifecycle.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import kotlinx.coroutines.launch

/**
 * 消杀打卡: the day's disinfection items of the selected centre, ticked and sent to
 * /disinfectionRecord/add; the toolbar button opens the records (DegassingRecordActivity).
 */
class DegassingActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DegassingActivity::class.java))
        }
    }

    /**
     * Built once per activity, so each opening starts from what buildParams returns.
     */
    private val params = buildParams()

    override fun getLayoutId(): Int = R.layout.activity_degassing

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("消杀打卡")
        setRightText("记录")
        setRightClickListener(View.OnClickListener { DegassingRecordActivity.start(this) })
        findViewById<RecyclerView>(R.id.rv_items).apply {
            layoutManager = LinearLayoutManager(this@DegassingActivity)
            adapter = ItemAdapter()
        }
        findViewById<View>(R.id.btn_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        // The call takes the first eight values by index, so params must hold at least eight
        // items.
        val v = params.map { it.value }
        lifecycleScope.launch(exceptionHandler) {
            showLoading()
            // The finally block hides the loading view whether the call returns or throws; a throw
            // then goes to exceptionHandler and skips the result check.
            val result = try {
                TeachCenterApiManager.getHealthApi().addDisinfectionRecord("", SelectIdPicker.selectedOrgId,
                    v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])
            } finally {
                dismissLoading()
            }
            // Success closes the screen; a failure keeps the ticks and shows the server's message.
            if (result.isSuccess) {
                ToastUtils.showShort("提交成功")
                finish()
            } else {
                ToastUtils.showShort(result.message)
            }
        }
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val param = params[position]
            (holder.itemView as CheckBox).apply {
                // Clearing the listener first keeps a recycled box from writing its new state into
                // the item it showed before.
                setOnCheckedChangeListener(null)
                text = param.content
                isChecked = param.value == 100
                // Unticking writes 101 rather than leaving the earlier value.
                setOnCheckedChangeListener { _, checked -> param.value = if (checked) 100 else 101 }
            }
        }

        override fun getItemCount(): Int = params.size
    }
}
