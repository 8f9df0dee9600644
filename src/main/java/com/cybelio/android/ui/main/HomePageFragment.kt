/*
 * Shows a home dashboard of counts for the current user and reloads it on each resume, each
 * pull-to-refresh and each call to refresh. Every reload goes through requestData, which asks
 * RemoteDataSource for a HomePageCountBean. A successful reply goes to showHomePage, which fills
 * the user header and the task, training, approval and punch sections, hiding any section the
 * bean's access flags deny. A failed reply swaps the main area for the empty-data text. Taps on
 * count cards and most "more" icons are mapped by view id to a page address opened through
 * RouterHelper, and an optional OnFetchDataListener is told each time a request starts.
 */
package com.cybelio.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.inhelins.student.R
import com.cybelio.android.model.HomePageCountBean
import com.cybelio.android.net.RemoteDataSource
import com.cybelio.android.widget.CountInfoView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.leaguer.ui.contacts.MemberBasicInfoActivity
import com.smart.android.net.INetStdCallback
import com.smart.android.net.StdResponse
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate
import com.smart.android.widget.refresh.PullRefreshView
import com.smart.android.workbench.ui.attendance.CountPunchClockActivity
import com.talverio.android.task.ui.RouterHelper
import com.talverio.android.user.GlobalInfo

import kotlinx.android.synthetic.main.layout_homepage.*

class HomePageFragment : BaseFragment() {

    // These nullable views are looked up in initViewsAndBind. Until then the safe calls on them do
    // nothing.
    private var emptyDataView: TextView? = null
    private var refreshLayout: PullRefreshView? = null
    private var jobLayout: ConstraintLayout? = null
    private var trainLayout: ConstraintLayout? = null
    private var approvalLayout: ConstraintLayout? = null
    private var punchLayout: ConstraintLayout? = null

    // One listener is shared by the job and approval cards, the training container and three
    // "more" icons. Any view id without a branch maps to null, so the tap is ignored.
    private val clickListener: View.OnClickListener = View.OnClickListener { v ->
        val id = v.id
        val url = when (id) {
            R.id.cv_job_1, R.id.iv_more_job ->
                "http://test.portal.example/android/jobhistory/index"
            R.id.cv_job_2 ->
                "http://test.portal.example/android/jobhistory/all"
            R.id.ll_train_info, R.id.iv_more_train ->
                "http://test.portal.example/android/learncenter/index?accessCode=101"
            R.id.cv_approval_1 ->
                "http://test.portal.example/android/workbench/approvals?accessCode=109102"
            R.id.cv_approval_2 ->
                "http://test.portal.example/android/workbench/otherapprovals?accessCode=109102&messageTypeId=402"
            R.id.cv_approval_3 ->
                "http://test.portal.example/android/workbench/approvals?accessCode=109102&position=1"
            R.id.cv_approval_4 ->
                "http://test.portal.example/android/workbench/otherapprovals?accessCode=109102&messageTypeId=404"
            R.id.iv_more_approval ->
                "http://test.portal.example/android/workbench/index?accessCode=109102"

            else -> null
        }
        if (url != null) {
            RouterHelper.open(activity, url)
        }
    }

    // This is called only after a successful response. If data is null, the main area is still
    // shown and the empty text hidden, but no section is filled, so the views keep earlier or
    // default content.
    private fun showHomePage(data: HomePageCountBean?) {
        ll_home_main.visibility = View.VISIBLE
        emptyDataView?.visibility = View.GONE
        data?.let {
            ll_home_user.visibility = View.VISIBLE
            // With an empty or null avatar, a bitmap 85dp wide is generated from the name instead
            // of loading an image.
            if (!TextUtils.isEmpty(it.avatar)) {
                ImageLoader.loadCircleWithQuality(activity, it.avatar, Quality.Quality30, iv_logo)
            } else {
                val size = DisplayUtil.dp2px(activity, 85)
                iv_logo.setImageBitmap(RongGenerate.generateAvatar(it.name, size))
            }
            tv_name.text = it.name
            tv_department.text = it.organizeNameUI
            // Shows at most the first three leader names, each followed by two spaces. For
            // example, five leaders gives the label plus names 0 to 2. A null list leaves
            // tv_leaders with its previous text.
            it.leaders?.let { leaders ->
                val stringBuffer = StringBuffer().apply {
                    append("直属领导：")
                    // This equals min(leaders.size, 3), so indexing leaders[i] stays in range.
                    val size = if (leaders.size <= 3) leaders.size else 3
                    for (i in 0 until size) {
                        append(leaders[i].name)
                        append("  ")
                    }
                }
                tv_leaders.text = stringBuffer
            }

            //待办任务
            jobLayout?.visibility = View.VISIBLE
            // The task section has no access flag, so it is shown whenever data is present.
            cv_job_1.setData(
                CountInfoView.CountInfoBean(
                    "待办任务",
                    it.waitMissionTotal.toString(),
                    R.color.red
                )
            )
            cv_job_2.setData(CountInfoView.CountInfoBean("任务总数", it.missionTotal.toString()))

            // Listeners are set again on every response. Each call replaces the earlier listener,
            // so taps do not stack up.
            cv_job_1.setOnClickListener(clickListener)
            cv_job_2.setOnClickListener(clickListener)

            //培训管理
            if (it.isTrainAccess) {
                // A later response with the flag false hides the section again, but the stale
                // counts stay in the hidden views.
                trainLayout?.visibility = View.VISIBLE
                cv_train_1.setData(
                    CountInfoView.CountInfoBean(
                        "进行中",
                        it.learningTotal.toString(),
                        R.color.appColorPrimary
                    )
                )
                cv_train_2.setData(CountInfoView.CountInfoBean("已通过", it.passTotal.toString()))
                cv_train_3.setData(CountInfoView.CountInfoBean("课程总数", it.courseTotal.toString()))
                cv_train_4.setData(CountInfoView.CountInfoBean("考试", it.paperTotal.toString()))

                // Only the container ll_train_info is clickable here. The four training cards get
                // no listener of their own.
                ll_train_info.setOnClickListener(clickListener)
            } else {
                trainLayout?.visibility = View.GONE
            }

            //审批管理
            if (it.isApprovalAcess) {
                approvalLayout?.visibility = View.VISIBLE
                cv_approval_1.setData(
                    CountInfoView.CountInfoBean(
                        "待办数",
                        it.approvalTotal.toString(),
                        R.color.red
                    )
                )
                cv_approval_2.setData(CountInfoView.CountInfoBean("发起数", it.myTotal.toString()))
                cv_approval_3.setData(CountInfoView.CountInfoBean("处理数", it.doTotal.toString()))
                // The fourth approval card shows copyNoReadAmount.
                cv_approval_4.setData(CountInfoView.CountInfoBean("抄送数", it.copyNoReadAmount.toString()))

                cv_approval_1.setOnClickListener(clickListener)
                cv_approval_2.setOnClickListener(clickListener)
                cv_approval_3.setOnClickListener(clickListener)
                cv_approval_4.setOnClickListener(clickListener)
            } else {
                approvalLayout?.visibility = View.GONE
            }

            //签卡管理
            if(it.isSignCountAccess){
                // The punch cards get no click listener. Only iv_more_punch leads anywhere, and it
                // opens CountPunchClockActivity directly instead of going through RouterHelper.
                punchLayout?.visibility = View.VISIBLE
                cv_punch_1.setData(CountInfoView.CountInfoBean("出勤天数",it.attendAmount.toString()))
                cv_punch_2.setData(CountInfoView.CountInfoBean("异常天数",it.excptionDay.toString()))
                cv_punch_3.setData(CountInfoView.CountInfoBean("应出勤数",it.shouldAttendAmount.toString()))
                // The unit is appended to the raw value, so 3 is shown as "3h".
                cv_punch_4.setData(CountInfoView.CountInfoBean("加班时长",it.extraTime.toString()+"h"))
            }else{
                punchLayout?.visibility = View.GONE
            }
        }
    }

    // If parent is null, no view is looked up and no listener is set. refreshLayout stays null, so
    // the refresh block below is skipped too.
    override fun initViewsAndBind(parent: View?) {
        super.initViewsAndBind(parent)
        parent?.let {
            emptyDataView = it.findViewById(R.id.tv_empty_data)
            refreshLayout = it.findViewById(R.id.refreshLayout)

            jobLayout = it.findViewById(R.id.ll_job)
            trainLayout = it.findViewById(R.id.ll_train)
            approvalLayout = it.findViewById(R.id.ll_approval)
            punchLayout = it.findViewById(R.id.ll_punch)

            // Opens the member detail screen for the logged-in user, passing GlobalInfo's member
            // id as "longData" and its id as "id".
            iv_logo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, MemberBasicInfoActivity::class.java)
                    intent.putExtra("longData", GlobalInfo.getInstance().getMemberId())
                    intent.putExtra("id", GlobalInfo.getInstance().getId())
                    startActivity(intent)
                }
            })

            iv_more_job.setOnClickListener(clickListener)
            iv_more_train.setOnClickListener(clickListener)
            iv_more_approval.setOnClickListener(clickListener)
            iv_more_punch.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent= Intent(activity, CountPunchClockActivity::class.java)
                    startActivity(intent)
                }

            })
        }
        // A pull gesture calls requestData. The response handler then calls finishRefresh to end
        // the gesture.
        refreshLayout?.run {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    requestData()
                }
            })
            stopRefresh()
        }
    }

    // The network call returns at once, so the result arrives later in onResponse. Calls that
    // overlap are not merged, and each response redraws the page in arrival order.
    fun requestData() {
        RemoteDataSource.getHomePageCount(activity, object :
            INetStdCallback<StdResponse<HomePageCountBean?>> {
            override fun onResponse(response: StdResponse<HomePageCountBean?>) {
                // The reply can arrive after the fragment's view is gone. The synthetic accessors
                // below such as ll_home_main need that view, so the handler returns early.
                if (view == null) return
                // finishRefresh runs before the success check, so the pull indicator stops on both
                // success and failure.
                refreshLayout?.finishRefresh()
                if (response.isSuccess) {
                    showHomePage(response.data)
                } else {
                    // On failure only the empty text and main area are toggled. The earlier
                    // section contents stay in the hidden layout.
                    emptyDataView?.visibility = View.VISIBLE
                    ll_home_main.visibility = View.GONE

                }
            }
        })

        // The listener fires once per request as soon as the call is started. It does not wait for
        // the reply and does not depend on the outcome.
        fetchDataListener?.onFetchData()
    }

    // This holds one listener at a time. A later setOnFetchDataListener replaces the earlier one.
    private var fetchDataListener: OnFetchDataListener? = null
    fun setOnFetchDataListener(listener: OnFetchDataListener) {
        fetchDataListener = listener
    }

    interface OnFetchDataListener {
        fun onFetchData()
    }

    // This is a public entry point that runs the same path as a pull or a resume.
    fun refresh() {
        requestData()
    }

    // The data reloads every time the fragment resumes, so counts update after returning from any
    // page opened by a tap.
    override fun onResume() {
        super.onResume()
        requestData()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_homepage
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The arguments bundle is empty, so the fragment reads nothing from arguments.
         */
        fun newInstance(): HomePageFragment {
            val args = Bundle()
            val fragment = HomePageFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
