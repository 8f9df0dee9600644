/*
 * Shows an organization's structure as three linked lists: a horizontal breadcrumb of labels, the
 * sub-departments of the current organization, and a paged list of its members. Tapping a
 * department reloads both lists for it and adds a breadcrumb label. Tapping a breadcrumb, or
 * pressing back, reloads that level and drops every later label. Every reload goes through
 * selectOrganize, which stores the target id and type and then calls setRefreshing and loadData.
 * The no-arg initViews must run before the overridden initViews(view), because the latter writes
 * to tagList and tagAdapter.
 */
package com.smart.android.leaguer.ui.structure

import android.util.ArrayMap
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.leaguer.R
import com.smart.android.leaguer.net.LeaguerNet
import com.smart.android.leaguer.net.model.LabelModel
import com.smart.android.leaguer.net.model.Member
import com.smart.android.leaguer.ui.contacts.adapter.DepartmentAdapter
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter
import com.smart.android.leaguer.ui.contacts.adapter.MemberAdapter
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.Organize
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

/**
 * 组织架构
 */
open class OrgStructureFragment : BaseRecyclerListFragment() {

    /**
     * Hidden at the start of each load; shown only when a member response leaves memberList empty.
     */
    private var emptyView: TextView? = null

    private lateinit var tagAdapter: DeptListTopAdapter
    lateinit var tagList: ArrayList<LabelModel>

    lateinit var departAdapter: DepartmentAdapter
    lateinit var departList: ArrayList<Organize>

    //成员
    lateinit var memberAdapter: MemberAdapter
    lateinit var memberList: ArrayList<Member>
    /**
     * Current organization; stays 0 until selectOrganize receives a positive id, and only positive
     * values replace it.
     */
    private var organizeId: Long = 0
    /**
     * Kept under the same positive-only rule as organizeId.
     */
    private var organizeType = 0

    /**
     * Optional external callback, called after onMemberSelected for each member tap.
     */
    private var memberClickListener: ((position: Int, member: Member) -> Unit)? = null

    companion object {
        fun newInstance(): OrgStructureFragment {
            return OrgStructureFragment()
        }
    }

    /**
     * Lazy map from view id to the view found for it; emptied in onDestroyView so views from a
     * destroyed layout are not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 是否支持多选
     */
    open fun isMultiChoice(): Boolean {
        return false
    }

    open fun setupExtra() {}

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A null entry, whether the id is absent or was stored as null, leads to a fresh
        // findViewById.
        var view = viewCache!![id]
        if (view == null) {
            // Without a fragment view there is nothing to search, so nothing is cached and null is
            // returned.
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun onMemberSelected(position: Int, member: Member) {}

    open fun getSelectedMembers(): ArrayMap<String, Member>? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun initViewsAndBind(view: View?) {
        super.initViewsAndBind(view)
        // setupExtra runs before initViews builds the adapters, so the values read by
        // isShowCheckBox, isMultiChoice and getSelectedMembers are taken after it.
        setupExtra()
        emptyView = view?.findViewById(R.id.tv_empty)
        emptyView?.text = "暂无成员"
        initViews()
    }

    open fun isShowCheckBox(): Boolean {
        return false
    }

    override fun getLayoutId() = R.layout.fragment_org_structure

    override fun initViews(view: View?) {
        super.initViews(view)
        val globalInfo = GlobalInfo.getInstance()
        val organize = globalInfo.getOrganize()
        // With no current organization in GlobalInfo, nothing is loaded and the breadcrumb stays
        // empty.
        if (organize != null) {
            tagList.clear()
            // The root label carries the organization's own id and type, so going back to index 0
            // reloads the top level.
            tagList.add(LabelModel("组织架构", organize.id, organize.type))
            tagAdapter.notifyDataSetChanged()

            selectOrganize(true, organize.id, organize.type)
        }
    }

    fun setOnMemberClickListener(clickMember: (position: Int, Member) -> Unit) {
        memberClickListener = clickMember
    }

    /**
     * On refresh the department list is replaced with the sub-organizations of organizeId. The
     * member request runs on every call and appends a page, clearing the list first only on
     * refresh.
     */
    private fun loadData(isRefresh: Boolean, organizeId: Long, organizeType: Int) {
        if (isRefresh) {
            LeaguerNet.getOrganizes(activity, organizeId, "", object : INetCallBack<List<Organize>> {
                override fun onResult(responseData: ResponseData, result: List<Organize>?) {
                    // A failed department request leaves the previous departments on screen.
                    if (responseData.isSuccess()) {
                        departList.clear()
                        result?.let { departList.addAll(it) }
                        departAdapter.notifyDataSetChanged()
                    }
                }

            })
        }
        emptyView?.visibility = View.GONE

        LeaguerNet.getMembersByPage(activity, organizeId, getPageInfo(), object : INetCallBack<ArrayList<Member>> {
            override fun onResult(response: ResponseData, result: ArrayList<Member>?) {
                // Loading ends whether or not the request succeeded.
                finishLoading()
                if (response.isSuccess()) {
                    if (isRefresh) {
                        memberList.clear()
                    }
                    result?.let { memberList.addAll(it) }
                    memberAdapter.notifyDataSetChanged()
                }
                // Also evaluated after a failure, so a failed first page shows the empty text,
                // while members kept from earlier pages keep it hidden.
                emptyView?.visibility = if (memberList.isNotEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * 选取组织直接调用这个方法
     */
    fun selectOrganize(isRefresh: Boolean, organizeId: Long, organizeType: Int) {
        // Non-positive values keep the stored id and type, so selectOrganize(true, 0, 0) simply
        // reloads the current organization.
        if (organizeId > 0) {
            this.organizeId = organizeId
        }
        if (organizeType > 0) {
            this.organizeType = organizeType
        }
        setRefreshing(isRefresh)
    }

    override fun setRefreshing(isRefresh: Boolean) {
        super.setRefreshing(isRefresh)
        // When updatePage returns false, no request is made.
        if (!updatePage(isRefresh)) return
        loadData(isRefresh, organizeId, organizeType)
    }

    fun handleBackPress(): Boolean {
        // Example: the breadcrumb [root, A, B] gives truncateTags(1), which reloads A and leaves
        // [root, A], and false reports the back press as consumed. With only the root left, true
        // passes the press on to the caller.
        if (tagList.size > 1) {
            truncateTags(tagList.size - 2)
            return false
        }
        return true
    }

    private fun truncateTags(position: Int) {
        if (tagList.isNullOrEmpty() || position < 0) {
            return
        }
        val label = tagList[position]
        // The reload starts before the list is cut, while the label is still at that position.
        selectOrganize(true, label.value, label.type)
        val kept = arrayListOf<LabelModel>()
        // Keeps indices 0 through position, so tapping the last label keeps every label and only
        // reloads that level.
        for (i in 0 until tagList.size) {
            if (i <= position) {
                kept.add(tagList[i])
            }
        }
        tagList.clear()
        tagList.addAll(kept)
        tagAdapter.notifyDataSetChanged()
    }

    fun initViews() {
        tagList = arrayListOf()
        tagAdapter = DeptListTopAdapter(tagList)
        tagAdapter.setOnClickListener(object : DeptListTopAdapter.OnClickListener {
            override fun onItemClick(position: Int) {
                truncateTags(position)
            }
        })
        (getCachedView(R.id.rv_tag) as RecyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        (getCachedView(R.id.rv_tag) as RecyclerView).adapter = tagAdapter

        departList = arrayListOf()
        // A department tap reloads both lists for that department and appends it as the newest
        // breadcrumb label.
        departAdapter = DepartmentAdapter(departList, true) {
            val organize = departList[it]
            selectOrganize(true, organize.organizeId, organize.type)
            tagList.add(LabelModel(organize.name, organize.organizeId, organize.type))
            tagAdapter.notifyDataSetChanged()
        }
        (getCachedView(R.id.rv_department) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        (getCachedView(R.id.rv_department) as RecyclerView).isNestedScrollingEnabled = false
        (getCachedView(R.id.rv_department) as RecyclerView).setHasFixedSize(true)
        (getCachedView(R.id.rv_department) as RecyclerView).adapter = departAdapter


        //成员
        memberList = arrayListOf()
        memberAdapter = MemberAdapter(memberList, isShowCheckBox(), isMultiChoice(),
            getSelectedMembers()) {
            // The subclass hook runs before the external listener, and both get the tapped index
            // and member.
            onMemberSelected(it, memberList[it])
            memberClickListener?.invoke(it, memberList[it])
        }

        (getCachedView(R.id.rv_member) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        (getCachedView(R.id.rv_member) as RecyclerView).isNestedScrollingEnabled = false
        (getCachedView(R.id.rv_member) as RecyclerView).setHasFixedSize(true)
        (getCachedView(R.id.rv_member) as RecyclerView).adapter = memberAdapter
    }
}
