/*
 * Lets the user pick members through a SelectOrgStructureFragment and returns the picks to the
 * caller as an ArrayList<Member> in the "obj" result extra. The companion starters set the mode.
 * The "source" flag gives multi-choice with a preselected list. The other two starters give single
 * choice, and a "longData" id makes each pick pass through LeaguerNet.checkApproval first. In
 * multi-choice the fragment reports its map through moreClick, the activity copies it into
 * selectedList for the avatar strip, and the submit button returns the map's values; in single
 * choice a tap, or a member from the search screen, finishes at once.
 */
package com.smart.android.leaguer.ui.structure

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.lqr.adapter.LQRAdapterForRecyclerView
import com.lqr.adapter.LQRViewHolderForRecyclerView
import com.lqr.recyclerview.LQRRecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.leaguer.R
import com.smart.android.leaguer.net.LeaguerNet
import com.smart.android.leaguer.net.model.Member
import com.smart.android.leaguer.ui.contacts.SearchMemberActivity
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate
import com.smart.android.utils.Utility
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

class SelectOrgStructureActivity : BaseActivity() {
    /**
     * True only when launched through startWithMemberList; it switches the fragment to
     * multi-choice and hides the search icon.
     */
    private var fromSource: Boolean = false
    private var memberList: ArrayList<Member>? = null
    /**
     * Picked members keyed by personId string; after the first moreClick this is the fragment's
     * own map instance, so both sides see the same entries.
     */
    private lateinit var selectedMap: ArrayMap<String, Member>
    /**
     * Above zero, single picks go through joinMember instead of being returned directly; 0 means
     * no approval check.
     */
    private var dataId: Long = 0
    private var index: Int = 0
    private lateinit var fragment: SelectOrgStructureFragment
    /**
     * Backing list for the avatar strip, cleared and refilled from the map on each change so the
     * two stay in step.
     */
    private val selectedList = ArrayList<Member>()
    private  var adapter:LQRAdapterForRecyclerView<Member>?=null

    override fun getLayoutId(): Int = R.layout.i

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        intent?.extras?.let {
            if (it.containsKey("source")) {
                fromSource = intent?.extras?.getBoolean("source") ?: false
                memberList = intent?.extras?.getSerializable("listData") as ArrayList<Member>?
            }
        }
        intent?.extras?.let{
            if(it.containsKey("longData")){
                index = intent.getIntExtra("index", 0)
                dataId = intent.getLongExtra("longData", 0)
            }
        }
        setTitleText("选择成员")

        if (!fromSource) {
            setRightEnabled(true)
            setRightIcon(R.drawable.i)
            setRightClickListener {
                SearchMemberActivity.startForResult(hostActivity, 4106)
            }
        }

        // Reuses a fragment already registered under the tag, such as one restored by the fragment
        // manager, and otherwise creates one with the launch mode and preselection.
        fragment =
            supportFragmentManager.findFragmentByTag("SelectOrgStructure") as SelectOrgStructureFragment?
                ?: SelectOrgStructureFragment.newInstance(fromSource, memberList)
        //多选
        fragment.moreClick = {
            selectedMap = it
            selectedList.clear()
            it.keys.forEach {
                key ->
                val member = it[key]
                if (member!=null){
                    selectedList.add(member)
                }
            }
            adapter?.notifyDataSetChanged()
            findViewById<Button>(R.id.g).isEnabled = it.size > 0
            findViewById<LinearLayout>(R.id.s).visibility = if (it.size > 0) View.VISIBLE else View.GONE
        }
        //单选
        fragment.singeClick = {
            if (dataId > 0) {
                joinMember(it)
            } else {
                returnResult(it)
            }
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.k, fragment, "SelectOrgStructure")
            commit()
        }
        initAdapter()

        //提交选中的成员
        findViewById<Button>(R.id.g).setOnClickListener {
            // Builds a fresh list from the map's values so the returned extra holds only non-null
            // members.
            val members = ArrayList<Member>()
            selectedMap.keys.forEach { key ->
                val member = selectedMap[key]
                if (member != null) {
                    members.add(member)
                }
            }

            val intent = Intent()
            intent.putExtra("obj", members)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Created once, guarded by the null check, and attached to the recycler view; members with an
     * avatar load it as a circle image, others get a circle avatar generated from their name at
     * 35dp with text size 12.
     */
    fun initAdapter() {
        if (adapter == null) {
            adapter = object :LQRAdapterForRecyclerView<Member>(hostActivity, selectedList, R.layout.q){
                override fun convert(helper: LQRViewHolderForRecyclerView, item: Member, position: Int) {
                    val imageView = helper.getView<ImageView>(R.id.p)
                    if (!TextUtils.isEmpty(item.avatar)) {
                        ImageLoader.loadCircle(hostActivity, Utility.getDefaultImageUrl(item.avatar), imageView)
                    } else {
                        imageView.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(item.name, DisplayUtil.dp2px(imageView.context, 35).toFloat(),12))
                    }
                }
            }
            findViewById<LQRRecyclerView>(R.id.M).adapter=adapter
        }
    }

    private fun returnResult(member: Member) {
        var members = ArrayList<Member>()
        members.add(member)
        val intent = Intent()
        intent.putExtra("obj", members)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Asks the server to approve the member for dataId at index; only a successful response
     * returns the member, otherwise the screen stays open and nothing is sent back.
     */
    private fun joinMember(member: Member) {
        LeaguerNet.checkApproval(
            hostActivity,
            dataId,
            member.personId,
            index,
            object : INetCallBack<Any> {
                override fun onResult(
                    response: ResponseData,
                    data: Any?
                ) {
                    if (response.isSuccess) {
                        returnResult(member)
                    }
                }
            })
    }

    override fun onInitViews() {
        super.onInitViews()

        // Must run before any moreClick or submit access, since selectedMap is lateinit. Keys are
        // personId strings, matching the fragment's keys.
        selectedMap = ArrayMap()
        memberList?.let {
            if (it.isEmpty()) {
                // An empty preselection leaves the map empty and skips the view update, so the
                // button and strip keep the state the layout gives them.
                return
            }
            it.forEach { member ->
                selectedMap.put(member.personId.toString(), member)
            }
                selectedList.clear()
                selectedList.addAll(it)
                adapter?.notifyDataSetChanged()
                findViewById<Button>(R.id.g).isEnabled= selectedMap.size > 0
                findViewById<LinearLayout>(R.id.s).visibility = if (selectedMap.size > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Handles the search screen opened with request code 4106: its first returned member is
     * returned at once, without the approval check even when dataId is set; an empty or missing
     * list is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 4106) {
                data?.let {
                    var members = it.getSerializableExtra("obj") as ArrayList<Member>?
                    members?.let {
                        if (!it.isEmpty()) {
                            returnResult(it.get(0))
                        }
                    }
                }
            }
        }
    }

    /**
     * Default back handling, which finishes the activity, runs only when handleBackPress returns
     * true; otherwise the press stays with the fragment.
     */
    override fun onBackPressed() {
        if (fragment.handleBackPress()) {
            super.onBackPressed()
        }
    }


    companion object {
        fun start(context: Activity, requestCode: Int) {
            context.startActivityForResult(
                Intent(
                    context,
                    SelectOrgStructureActivity::class.java
                ), requestCode)
        }

        /**
         * Single-choice launch whose picks need approval; dataId must be above zero for joinMember
         * to be used.
         */
        fun startWithDataId(context: Activity, requestCode: Int, dataId: Long, index: Int) {
            val intent = Intent(
                context,
                SelectOrgStructureActivity::class.java
            )
            intent.putExtra("index", index)
            intent.putExtra("longData", dataId)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Multi-choice launch; the list is both preselected in the activity and passed to the
         * fragment as its starting selection.
         */
        fun startWithMemberList(context: Activity, requestCode: Int, memberList: ArrayList<Member>?) {
            val intent = Intent(
                context,
                SelectOrgStructureActivity::class.java
            )
            intent.putExtra("source", true)
            intent.putExtra("listData", memberList)
            context.startActivityForResult(intent, requestCode)
        }
    }


}
