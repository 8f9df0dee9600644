/*
 * Adapts the org structure list for picking members. In multi-choice mode each tap toggles the
 * member in a map keyed by personId string and passes the whole map to moreClick; otherwise the
 * tapped member goes to singeClick. The launch mode and any preselected members arrive in the
 * arguments Bundle built by newInstance and are read back in setupExtra.
 */
package com.smart.android.leaguer.ui.structure

import android.os.Bundle
import android.util.ArrayMap
import com.smart.android.leaguer.net.model.Member

/**
 * A simple [OrgStructureFragment] subclass.
 */
class SelectOrgStructureFragment : OrgStructureFragment() {

    private var sourceMode: Boolean = false
    /**
     * Null until a non-empty preselection arrives or the first multi-choice tap creates it;
     * getSelectedMembers returns null until then.
     */
    private var selectedMap: ArrayMap<String, Member>? = null

    override fun isMultiChoice(): Boolean {
        return sourceMode
    }

    override fun getSelectedMembers(): ArrayMap<String, Member>? {
        return selectedMap
    }

    override fun setupExtra() {
        super.setupExtra()
        sourceMode = arguments?.getBoolean("source", false) ?: false
        val members = arguments?.getSerializable("obj") as ArrayList<Member>?

        members?.let {
            if (it.isNotEmpty()) {
                selectedMap = ArrayMap()
                it.forEach {
                    member -> selectedMap!!.put(member.personId.toString(), member)
                }

            }

        }
    }

    /**
     * Toggle example: tapping a member with personId 7 stores key "7", tapping it again removes
     * that key, and moreClick receives the same map instance both times.
     */
    override fun onMemberSelected(position: Int, member: Member) {
        super.onMemberSelected(position, member)

        if (sourceMode) {
            selectedMap ?: run {
                selectedMap = ArrayMap()
            }
            selectedMap?.let {
                val key = member.personId.toString()
                if (it.containsKey(key)) {
                    it.remove(key)
                } else {
                    it.put(key, member)
                }
                memberAdapter.setSelectedMembers(it)
                memberAdapter.notifyDataSetChanged()

                moreClick.invoke(it)
            }
        } else {
            singeClick.invoke(member)
        }
    }


    override fun isShowCheckBox(): Boolean {
        return true
    }

    /**
     * The host must set both before any member tap, since they are invoked without a check.
     */
    lateinit var moreClick: (selectedMap: ArrayMap<String, Member>) -> Unit
    lateinit var  singeClick:(member: Member)->Unit//点击回调

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(source: Boolean, members: ArrayList<Member>?) =
            SelectOrgStructureFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("source", source)
                    putSerializable("obj", members)
                }
            }
    }
}
