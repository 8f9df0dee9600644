/*
 * Hosts the organization structure fragment under a title taken from the current organization's
 * name, with a search icon that opens member search. The activity itself implements the (Int,
 * Member) -> Unit function type and registers as the fragment's member-click listener, so a click
 * in the fragment opens that member's details. Back presses are offered to the fragment first.
 */
package com.smart.android.leaguer.ui.structure

import com.smart.android.leaguer.R
import com.smart.android.leaguer.net.model.Member
import com.smart.android.leaguer.ui.contacts.MemberDetailsActivity
import com.smart.android.leaguer.ui.contacts.SearchMemberActivity
import com.smart.android.ui.BaseActivity
import com.talverio.android.user.GlobalInfo

/**
 * 人员结构图
 */
class OrgStructureActivity : BaseActivity(), (Int, Member) -> Unit {
    override fun invoke(position: Int, member: Member) {
        onMemberClick(position, member)
    }

    lateinit var fragment: OrgStructureFragment
    override fun getLayoutId(): Int = R.layout.activity_org_structure

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        val userInfo = GlobalInfo.getInstance()
        setTitleText(userInfo?.getOrganize()?.name)
        setRightEnabled(true)
        setRightIcon(R.drawable.ic_search)
        setRightClickListener {
            SearchMemberActivity.start(this)
        }
        // Looking the fragment up by its tag reuses an existing instance after recreation instead
        // of creating a second one, and the listener is attached again in either case.
        fragment = (supportFragmentManager.findFragmentByTag("OrgStructure") as OrgStructureFragment?) ?: OrgStructureFragment.newInstance()
        fragment.setOnMemberClickListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment, "OrgStructure")
        transaction.commit()
    }

    fun onMemberClick(position: Int, member: Member) {
        MemberDetailsActivity.start( this@OrgStructureActivity, member.personId)
    }

    override fun onBackPressed() {
        // A true result lets the default back handling run, while false keeps the activity open.
        if (fragment.handleBackPress()) {
            super.onBackPressed()
        }
    }
}
