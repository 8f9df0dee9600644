/*
 * Uses the current user's access codes and organization count to decide whether a quick-entry menu
 * is offered on a host view, and reports that decision through the listener. When the menu is
 * offered, a click builds a PopMenuWindow that dims the window while visible, restores it on
 * dismiss, and routes the chosen position to a portal page or an organization-switch dialog.
 * Choosing a different organization stores its id in GlobalInfo and calls onOrganizeChanged. Set
 * listener before calling updateEntry, because both notices go through it.
 */
package com.cybelio.android.ui.main

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.talverio.android.task.util.AppAccessUtils
import com.cybelio.android.widget.PopMenuWindow
import com.talverio.android.task.ui.RouterHelper
import com.talverio.android.user.GlobalInfo
import com.talverio.android.user.bean.Organize

/**
 * 功能：切换机构、日常打卡等
 */
class FastEntryContent {
    /**
     * When this is null, both the enablement notice and the organization-change notice are
     * silently dropped.
     */
    var listener: OnFastEntryListener? = null
    fun updateEntry(context: Context, window: Window, hostView: View) {
        // With no user, nothing is reported and the host's existing click listener is left in
        // place.
        val userInfo = GlobalInfo.getInstance().getUser()
        //有些tab是需要相对应的code才显示
        if (userInfo != null) {
            val codes = userInfo.accessCodes
            val has109107 = AppAccessUtils.containsCode109107(codes)
            val has109 = AppAccessUtils.containsCode109(codes)
            val organizes = userInfo.organizeList
            // True only for more than one organization, so a null or single-entry list counts as
            // false.
            val isMultiOrg = organizes != null && organizes.size > 1
            val has001 = AppAccessUtils.containsCode001(codes)
            val has102 = AppAccessUtils.containsCode102(codes)
            // has102 alone does not enable the entry; it is only passed on to the menu.
            if (has109 || has109107 || isMultiOrg || has001) {
                listener?.onEntryEnabledChanged(true)
                // The flags are captured here, so later access-code changes take effect only after
                // updateEntry runs again.
                hostView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val popMenu =
                                PopMenuWindow(
                                    context,
                                    has109, has109107, isMultiOrg, has001, has102
                                )
                            popMenu.setOnCommitClickListener(object :
                                PopMenuWindow.OnCommitClickListener {
                                override fun onShow() {
                                    val lp: WindowManager.LayoutParams = window
                                            .attributes
                                    // Dims the host window to 80% opacity while the pop-up is
                                    // visible; onDismiss sets it back to 1.
                                    lp.alpha = 0.8f
                                    window.attributes = lp
                                }

                                override fun onItemSelected(position: Int) {
                                    // Positions outside 0 to 4 fall through without any action.
                                    when (position) {
                                        0 -> RouterHelper.open(
                                            context,
                                            "http://portal.example/android/workbench/punchclock?accessCode=109102"
                                        )
                                        1 -> RouterHelper.open(
                                            context,
                                            "http://portal.example/android/workbench/index?accessCode=109102"
                                        )
                                        2 -> showOrganizeSwitchDialog(context)
                                        3 -> RouterHelper.open(
                                            context,
                                            "http://portal.example/android/teach/employeehealth?accessCode=102"
                                        )
                                        4 -> RouterHelper.open(
                                            context,
                                            "http://portal.example/android/teach/recordadd?accessCode=102"
                                        )
                                    }
                                }

                                override fun onDismiss() {
                                    val lp: WindowManager.LayoutParams = window
                                        .attributes
                                    lp.alpha = 1f
                                    window.attributes = lp
                                }
                            })
                            popMenu.toggle(hostView)
                        }
                    })
            } else listener?.onEntryEnabledChanged(false)
        }
    }

    /**
     * Shows the user's organizations as a single-choice dialog with the current one preselected.
     * If no id matches, index 0 is preselected.
     */
    private fun showOrganizeSwitchDialog(context: Context) {
        val info = GlobalInfo.getInstance()
        val userInfo = info.getUser()
        if (userInfo != null) {
            val organizeList = userInfo.organizeList
            // An empty list shows no dialog at all.
            if (organizeList.size == 0) return
            val organizeNames = arrayOfNulls<String>(organizeList.size)
            var position = 0
            val gOrganizeId = GlobalInfo.getInstance().getOrganizeId()
            for (i in organizeList.indices) {
                val orgInfo: Organize = organizeList[i]
                organizeNames[i] = orgInfo.name
                // If ids repeat, the last matching index is the one preselected.
                if (gOrganizeId == orgInfo.organizeId) {
                    position = i
                }
            }
            val builder = AlertDialog.Builder(context)
            builder.setTitle("切换主机构")
            builder.setSingleChoiceItems(organizeNames,position
            ) { dialog, which ->
                val orgInfo: Organize? = organizeList[which]
                // gOrganizeId was read when the dialog was built, so picking that same
                // organization only closes the dialog, without saving or notifying.
                if (orgInfo != null && gOrganizeId != orgInfo.organizeId) {
                    GlobalInfo.getInstance().setOrganizeId(orgInfo.organizeId)
                    listener?.onOrganizeChanged()
                }
                // Dismissed on every pick, so a single tap both selects and closes.
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * 快捷入口
     */
    interface OnFastEntryListener {

        /**
         * 机构切换了
         */
        fun onOrganizeChanged()

        /**
         * 是否enable
         */
        fun onEntryEnabledChanged(enabled: Boolean)
    }
}
