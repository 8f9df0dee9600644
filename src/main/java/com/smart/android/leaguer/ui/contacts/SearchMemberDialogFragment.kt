/*
 * A member search screen: each keyword goes through LeaguerNet.searchMembers into mData, and
 * mAdapter shows it, while past keywords are shown as flow tags in tagList and saved through
 * SearchKeyData.DEFAULT. initViews restores the saved tags, and initViewsAndBind builds the result
 * list, the empty-state text and the clear-history button. The host then calls addSearchKey to
 * search and record a keyword, and resetSearch to switch between results and history. Both init
 * methods must run before these calls, because they set the lateinit fields. Tapping a result
 * either hands the Member to selectListener or opens MemberDetailsActivity.
 */
package com.smart.android.leaguer.ui.contacts

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lqr.adapter.LQRAdapterForRecyclerView
import com.lqr.adapter.LQRViewHolder
import com.lqr.adapter.LQRViewHolderForRecyclerView
import com.lqr.adapter.OnItemClickListener
import com.lqr.recyclerview.LQRRecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.leaguer.R
import com.smart.android.leaguer.net.LeaguerNet
import com.smart.android.leaguer.net.model.Member
import com.smart.android.leaguer.net.model.SearckKey
import com.smart.android.leaguer.storage.SearchKeyData
import com.smart.android.leaguer.ui.contacts.adapter.FlowKeyAdapter
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate
import com.smart.android.utils.Utility
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

class SearchMemberDialogFragment : BaseFragment() {
    /**
     * The same list instance backs FlowKeyAdapter and is the list that gets saved, so it is
     * changed in place and never reassigned.
     */
    private lateinit var tagList: ArrayList<SearckKey>
    private lateinit var tagAdapter: FlowKeyAdapter
    /**
     * This is the list that mAdapter wraps; searches clear and refill it in place so the adapter
     * keeps seeing the same instance.
     */
    private lateinit var mData: ArrayList<Member>
    private lateinit var mAdapter: LQRAdapterForRecyclerView<Member>
    lateinit var llempty: TextView
    /**
     * When this is set, tapping a result passes the member out instead of opening the detail
     * screen; it is assigned only through setOnSelectListener.
     */
    var selectListener: OnSelectListener? = null
        private set

    /**
     * Runs after each search response: it shows the empty text when no members came back,
     * refreshes the rows, and hides the history panel so results take its place.
     */
    private fun updateEmptyState() {
        llempty.visibility = if (mData.isNullOrEmpty()) View.VISIBLE else View.GONE
        mAdapter.notifyDataSetChangedWrapper()
        requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility = View.GONE
    }

    /**
     * An empty key returns without making a request, so the results and the history panel stay as
     * they were.
     */
    private fun requestSearch(key: String) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        LeaguerNet.searchMembers(
            activity,
            0L,
            key,
            object : INetCallBack<ArrayList<Member>> {
                override fun onResult(
                    data: ResponseData,
                    beans: ArrayList<Member>?,
                ) {
                    // The list is cleared before success is checked, so a failed request or null
                    // beans leave an empty list and show the empty text.
                    mData.clear()
                    if (data.isSuccess() && null != beans) {
                        mData.addAll(beans)
                    }
                    updateEmptyState()
                }
            },
        )
    }

    /**
     * Creates mData and the row adapter; it is called from initViewsAndBind before the empty view
     * is set up.
     */
    private fun initMemberList() {
        mData = ArrayList()
        mAdapter =
            object : LQRAdapterForRecyclerView<Member>(
                activity,
                mData,
                R.layout.item_member,
            ) {
                override fun convert(
                    helper: LQRViewHolderForRecyclerView,
                    item: Member,
                    position: Int,
                ) {
                    helper.setVisibility(R.id.hidden_view, View.GONE)
                    val ivPhoto = helper.getView(R.id.iv_avatar) as ImageView?
                    if (!TextUtils.isEmpty(item.avatar)) {
                        ImageLoader.loadCircleWithPlaceholder(
                            this@SearchMemberDialogFragment.context,
                            Utility.getDefaultImageUrl(item.avatar),
                            ivPhoto,
                            R.drawable.default_avatar,
                        )
                    } else {
                        ivPhoto!!.setImageBitmap(
                            RongGenerate.generateCircleAvatarWithTextSize(
                                item.name,
                                DisplayUtil.dip2px(ivPhoto?.context, 35).toFloat(),
                                12,
                            ),
                        )
                    }
                    val textView = helper.getView(R.id.tv_name) as TextView?
                    textView?.text = item.name

                    helper.setText(R.id.tv_status, item.statusContent)
                    // The admin tag is shown only for members whose isAdmin is true.
                    helper.setVisibility(R.id.admin_tag, if (item.isAdmin) View.VISIBLE else View.GONE)
                }
            }
        requireView().findViewById<LQRRecyclerView>(R.id.rvSearch).adapter = mAdapter
        mAdapter.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(
                    helper: LQRViewHolder?,
                    parent: ViewGroup?,
                    itemView: View?,
                    position: Int,
                ) {
                    // position indexes mData directly, which lines up with the adapter because
                    // both use the same list.
                    if (selectListener != null) {
                        selectListener!!.onSelect(mData[position])
                    } else {
                        val member: Member = mData[position]
                        val intent = Intent(activity, MemberDetailsActivity::class.java)
                        intent.putExtra("id", member.personId)
                        startActivity(intent)
                    }
                }
            },
        )
    }

    /**
     * Tapping a tag re-runs the search for its key but leaves the saved history unchanged.
     */
    override fun initViews(view: View) {
        super.initViews(view)
        tagList = ArrayList()
        tagAdapter =
            FlowKeyAdapter(tagList) { position ->
                val key = tagList[position].key
                requestSearch(key)
            }
        // A row-direction, start-aligned flexbox lets the tags wrap onto new lines like a flow
        // layout.
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        requireView().findViewById<RecyclerView>(R.id.rv_key).layoutManager = flexboxLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_key).adapter = tagAdapter

        //恢复
        val keyList = SearchKeyData.DEFAULT.memberKeys
        // The history panel is shown only when at least one saved key was restored.
        if (keyList.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility = View.GONE
        } else {
            tagList.clear()
            tagList.addAll(keyList)
            tagAdapter.notifyDataSetChanged()
            requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility = View.VISIBLE
        }
    }

    override fun initViewsAndBind(view: View) {
        super.initViewsAndBind(view)
        initMemberList()
        llempty = view.findViewById(R.id.tv_empty_data)
        llempty.text = "没有相关内容"
        llempty.visibility = View.GONE

        // Clearing empties the tags, saves the empty list so the history stays cleared next time,
        // and hides the panel.
        requireView().findViewById<ImageView>(R.id.iv_clear_history).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                tagList.clear()
                tagAdapter.notifyDataSetChanged()
                SearchKeyData.DEFAULT.setMemberKeys(tagList)
                setHistoryVisible(false)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_member
    }

    /**
     * Returns this so it can be chained after create().
     */
    fun setOnSelectListener(listener: OnSelectListener?): SearchMemberDialogFragment {
        this.selectListener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnSelectListener {
        fun onSelect(member: Member)
    }

    /**
     * With true, results are cleared and history is shown if any tags exist. With false, only the
     * history panel is hidden and the current results stay.
     */
    fun resetSearch(refresh: Boolean) {
        if (refresh) {
            mData.clear()
            mAdapter.notifyDataSetChanged()
            setHistoryVisible(true)
        } else {
            setHistoryVisible(false)
        }
    }

    /**
     * Always searches, but records the key only while fewer than 10 tags exist and no tag has the
     * same key; new tags are saved with a count of 1. For example, with 10 tags a new key is
     * searched but not saved, and a repeated key never adds a second tag.
     */
    fun addSearchKey(key: String) {
        requestSearch(key)
        if (tagList.size < 10) {
            var exist = false
            for (k in tagList) {
                if (k.key == key) {
                    exist = true
                    break
                }
            }
            if (!exist) {
                tagList.add(SearckKey(key, 1))
                tagAdapter.notifyDataSetChanged()
                SearchKeyData.DEFAULT.setMemberKeys(tagList)
            }
        }
    }

    /**
     * Even when asked to show, the panel stays hidden if there are no tags. Visibility is written
     * only when it differs from the current state.
     */
    private fun setHistoryVisible(visible: Boolean) {
        if (visible) {
            if (tagList.isNullOrEmpty()) {
                if (requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility == View.VISIBLE) {
                    requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility = View.GONE
                }
            } else {
                if (requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility == View.GONE) {
                    requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility = View.VISIBLE
                }
            }
        } else {
            if (requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility == View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.llhistory).visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): SearchMemberDialogFragment {
            return SearchMemberDialogFragment()
        }
    }
}
