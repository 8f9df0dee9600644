/*
 * Shows the drink records passed from the previous screen, lets the user change each student's
 * count through a wheel picker, and submits the whole list for the classroom. initViewsAndBind
 * creates the list, the adapter, the recycler view and the disabled send button. onInitViews then
 * fills the list from the intent extras and enables sending when records arrived. A picker choice
 * rewrites its record in place and refreshes that row, and a successful submit posts a health data
 * event and closes the screen.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.net.NetUtils
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.health.DrinkBean
import com.talverio.android.teachcenter.event.StudentHealthDataEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class SacnResultActivity : BaseActivity() {

    /**
     * Both are set in initViewsAndBind and read in onInitViews; reading them before
     * initViewsAndBind runs throws for an uninitialized lateinit property.
     */
    lateinit var datas: ArrayList<DrinkBean>
    lateinit var adapter: DrinkAdapter
    var classRoomId = 0L
        private set
    override fun getLayoutId(): Int {
        return R.layout.activity_sacn_result
    }

    fun sendData(){
        // An empty list is never sent.
        if(datas.isEmpty())return
        val records = NetUtils.getGson().toJson(datas)

        run {
            lifecycleScope.launch {
                showLoading()
                val response = withContext(Dispatchers.IO) {
                    // Any exception from the request becomes a null response, which takes the
                    // failure branch and shows the toast.
                    kotlin.runCatching {
                        TeachCenterApiManager.getHealthApi()
                            .fetchEditStudentDrinkRecord(classRoomId, records)
                    }.getOrNull()
                }
                dismissLoading()
                if (response?.isSuccess() == true) {
                    // The event is posted before finish, so subscribers learn of the saved
                    // records.
                    EventBus.getDefault().post(StudentHealthDataEvent())
                    finish()
                } else {
                    Toast.makeText(this@SacnResultActivity, "提交失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun updateDrinkStatus(position:Int,code: String) {
        val bean = datas[position]
        // Code "-1" clears the count and sets status 103. Other codes set the count and a status
        // judged against this student's drink claim.
        bean.setNumber(toNum(code))
        bean.setStatus(toStatus(code, bean.getDrinkClaim()))
        adapter.notifyItemChanged(position)
    }

    override fun onInitViews() {
        super.onInitViews()
        intent?.extras?.apply {
            classRoomId = getLong("classRoomId", 0L)
            // The list arrives under "obj" as written by start, and the send button is enabled
            // only when it holds records.
            val list = getSerializable("obj") as ArrayList<DrinkBean>
            if (list.isNotEmpty()) {
                datas.addAll(list)
                findViewById<Button>(R.id.btn_send).isEnabled = true
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("录入结果")

        datas = arrayListOf()
        // Opens the picker preset from the tapped record, treating a null count as 0, then applies
        // the picked code to that same position.
        adapter = DrinkAdapter(datas,{ position:Int->
            getHostActivity().showPickDrinkDialog(datas[position].getStatus(),datas[position].getNumber()?:0){pick->
                updateDrinkStatus(position,pick.code)
            }
        })

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SacnResultActivity)
            adapter = this@SacnResultActivity.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    super.getItemOffsets(outRect, position, parent)
                    // Adds 10dp of space below every row.
                    outRect.bottom = DisplayUtil.dp2px(parent.context, 10)
                }
            })
        }

        findViewById<Button>(R.id.btn_send).apply {
            isEnabled = false
            setOnClickListener {
                sendData()
            }
        }
    }

    companion object {
        /**
         * The extra keys here must match the ones read in onInitViews.
         */
        fun start(context: Activity, classroomId: Long, list: ArrayList<DrinkBean>) {
            val intent = Intent(context, SacnResultActivity::class.java)
            intent.putExtra("classRoomId", classroomId)
            intent.putExtra("obj", list)
            context.startActivity(intent)
        }
    }
}
