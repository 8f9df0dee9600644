/*
 * Shows one day's student health records for one organization and reloads them whenever EventBus
 * delivers a StudentHealthEvent or StudentHealthDataEvent. initViews places a TopSelectFragment in
 * the top container and builds the RecyclerView and adapter around mList. onCreate registers the
 * activity with the bus and onDestroy unregisters it. Each reload calls the health API inside
 * lifecycleScope, refills mList in place and switches between the list and the empty view.
 */
package com.talverio.android.teachcenter.ui.manage.health.student

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.ui.BaseActivity
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO
import com.talverio.android.teachcenter.event.StudentHealthDataEvent
import com.talverio.android.teachcenter.event.StudentHealthEvent
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentHealthActivity : BaseActivity() {

    /**
     * Both values stay 0 until the first StudentHealthEvent arrives, so a StudentHealthDataEvent
     * received earlier requests the list with 0 and 0.
     */
    var day = 0L
        private set
    var organizeId = 0L
        private set

    /**
     * This is the same list instance that initViews hands to the adapter, so loadData clears and
     * refills it rather than assigning a new list, which the adapter would not see.
     */
    lateinit var mList: MutableList<StudentHealthDTO>
    lateinit var mAdapter: StudentPunchInAdapter

    lateinit var llNoData: LinearLayout

    companion object {
        fun start(context: Context) {
            val i = Intent(context, StudentHealthActivity::class.java)
            context.startActivity(i)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.i2
    }

    override fun loadIntentData() {
        super.loadIntentData()
    }

    override fun initViews() {
        super.initViews()
        llNoData = findViewById(R.id.B2)

        // Reusing a fragment already registered under the tag, for example one restored after
        // recreation, keeps a single instance in the container; the tag string must match the one
        // passed to replace below.
        var fragment = supportFragmentManager.findFragmentByTag("top_seelect")
        if (fragment == null) {
            fragment = TopSelectFragment.newInstance(20011, 3, null)
        }
        supportFragmentManager.beginTransaction().replace(R.id.S2, fragment, "top_seelect").commit()

        val recyclerView: RecyclerView = findViewById(R.id.e4)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // loadData reads mList, mAdapter and llNoData, so they must be set here before any reload
        // runs; an earlier access throws UninitializedPropertyAccessException.
        mList = mutableListOf()
        mAdapter = StudentPunchInAdapter(this, mList)
        recyclerView.adapter = mAdapter

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with unregister in onDestroy; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs the field writes and the launch on the UI thread. Earlier loads are not
     * cancelled, so when loads overlap the response that finishes last fills the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: StudentHealthEvent) {
        day = event.first
        organizeId = event.second
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: StudentHealthDataEvent) {
        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val api = TeachCenterApiManager.getHealthApi()
            val response = try {
                // Uses whatever day and organizeId hold when this line runs, not when the event
                // arrived.
                api.getOrganizeStudentHealthList(day, organizeId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                dismissLoading()
                return@launch
            }
            dismissLoading()
            // An HTTP failure, a null body or isSuccess false leaves both the list contents and
            // the view visibility unchanged.
            if (response.isSuccessful) {
                val res = response.body()
                if (res != null) {
                    if (res.isSuccess) {
                        val data = res.data

                        // Any non-null array, even an empty one, shows the RecyclerView. An array
                        // with 0 items gives a visible but empty list with llNoData hidden. Only a
                        // null data or a null array switches to the empty view.
                        data?.array?.let {
                            mList.clear()
                            mList.addAll(it)
                            mAdapter.notifyDataSetChanged()

                            val recyclerView: RecyclerView = findViewById(R.id.e4)
                            recyclerView.visibility = View.VISIBLE
                            llNoData.visibility = View.GONE
                        } ?: kotlin.run {
                            mList.clear()
                            mAdapter.notifyDataSetChanged()

                            val recyclerView: RecyclerView = findViewById(R.id.e4)
                            recyclerView.visibility = View.GONE
                            llNoData.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
