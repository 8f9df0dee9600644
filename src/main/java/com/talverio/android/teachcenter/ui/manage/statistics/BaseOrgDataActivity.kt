/*
 * Base screen for activities that show data for a chosen org and class. loadOrgsData fetches the
 * org/class list off the main thread, and populateOrgs turns it into a two-level FilterBean tree.
 * The tree and the current selection live in the shared SelectIdPicker, so they outlive this
 * activity, and later screens reuse them without a new request. The title shows the selected class
 * name. Tapping the title opens a SelectClassPopupWindow built from that tree. Subclasses learn of
 * each new selection through onClassFilterChanged, with isAuto telling the default pick apart from
 * a user pick.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import androidx.lifecycle.lifecycleScope

import com.smart.android.ui.BaseActivity
import com.smart.android.utils.Utility
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.DepartmentBean
import com.talverio.android.teachcenter.bean.SelectItem
import com.talverio.android.teachcenter.bean.old.FilterBean
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.widget.SelectClassPopupWindow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 需要展示所选中组织的数据的都继承这个界面
 * */
abstract class BaseOrgDataActivity:BaseActivity(){

    /**
     * Rebuilt on every title tap and set to null in onDestroy.
     */
    var popupWindow: SelectClassPopupWindow? = null

    /**
     * Builds the org/class filter tree from the server list and picks the first class of the first
     * org that has classes as the default selection. An empty list only sets the title and leaves
     * the picker state untouched.
     */
    private fun populateOrgs(orgsList: List<DepartmentBean>?) {
        if (orgsList.isNullOrEmpty()) {
            Utility.setTextWithRightIcon(
                hostActivity,
                this.titleView,
                R.drawable.ic_filter_collapsed,
                "暂无班级"
            )
            //没有班级可供选择
            return
        }
        val newOrgList = mutableListOf<DepartmentBean>()
        newOrgList.addAll(orgsList)
        // Example: orgs A(no classes) and B([c1, c2]) give firstOrg B and a default selection of
        // (B, c1). If no org qualifies, orgsList[0] is taken, and the class checks below then stop
        // the method.
        val firstOrg = orgsList.firstOrNull { !it.classRooms.isNullOrEmpty() && it.classRooms!![0] != null }
            ?: orgsList[0]//用第一个有班级的组织的第一个班级设置标题的默认文字
        val classRoom = firstOrg.classRooms
        // If no org has classes with a non-null first class, nothing is selected, no
        // tree is stored and subclasses are never notified.
        if (classRoom.isNullOrEmpty()) {
            return
        }
        if (classRoom[0] == null) {
            return
        }
        val firstSchoolClass = firstOrg.classRooms!![0]
        SelectIdPicker.selectedItem = SelectItem(
            firstOrg.organizeId,
            firstOrg.name,
            firstSchoolClass.classRoomId,
            firstSchoolClass.name
        )
        // Each org becomes a parent node and each class a child; the selected org and index 0 of
        // each class list are flagged, matching the default selection made above.
        val treeList = mutableListOf<FilterBean>()
        for (orgIndex in newOrgList.indices) {
            val org = newOrgList[orgIndex]
            // Uses identity (===), so only the exact object chosen above is marked selected, even
            // if another org compares equal.
            val orgBean = FilterBean(org.organizeId, org.name, org === firstOrg)
            val classList = org.classRooms
            if (!classList.isNullOrEmpty()) {//有班级
                val classBeanList = mutableListOf<FilterBean>()
                // Index 0 is flagged in every org's class list, not only in the selected org's
                // list.
                for (classIndex in classList.indices) {
                    val schoolClass = classList[classIndex]
                    val classBean =
                        FilterBean(schoolClass.classRoomId, schoolClass.name, classIndex == 0)
                    classBeanList.add(classBean)
                }
                orgBean.setSonList(classBeanList)
            }
            treeList.add(orgBean)
        }
        // Once stored, onInitViews in any later screen sees a non-empty list and skips the network
        // load.
        SelectIdPicker.filterList = treeList
        Utility.setTextWithRightIcon(
            hostActivity,
            this.titleView,
            R.drawable.ic_filter_collapsed,
            SelectIdPicker.selectedItem?.roomName
        )
        // True marks this as the automatic default selection. A user pick in the popup passes
        // false.
        onClassFilterChanged(true)
    }

    fun loadOrgsData() {
        // Runs in lifecycleScope, so the work is cancelled with the activity. The loading
        // indicator wraps only the IO call.
        lifecycleScope.launch {
            showLoading()
            val result = withContext(Dispatchers.IO) {
                // Any exception becomes a null result. The null then passes both checks below,
                // because null==false is false, but rsp is null, so nothing is populated.
                try {
                    TeachCenterApiManager.getHealthApi().getPersonnelAndClassRoom()
                } catch (e: Throwable) {
                    null
                }
            }
            dismissLoading()
            // On HTTP failure the method returns quietly, leaving the title and the picker
            // unchanged.
            if (result?.isSuccessful==false) {
                return@launch
            }
            val rsp = result?.body()
            if (rsp?.isSuccess==false) {
                return@launch
            }
            rsp?.data?.let {
                populateOrgs(it.array)
            }
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        // A stored tree means an earlier load already chose a class, so only the title is
        // restored. onClassFilterChanged is not called on this path.
        if (SelectIdPicker.filterList.isNullOrEmpty()) {
            loadOrgsData()
        } else {
            Utility.setTextWithRightIcon(
                hostActivity,
                this.titleView,
                R.drawable.ic_filter_collapsed,
                SelectIdPicker.selectedItem?.roomName
            )
        }

    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        this.titleView.setOnClickListener {
            // Taps are ignored until the tree has loaded.
            if (SelectIdPicker.filterList.isNullOrEmpty()) {
                return@setOnClickListener
            }
            popupWindow = SelectClassPopupWindow(hostActivity, false)
            popupWindow!!.setData(SelectIdPicker.filterList, 0)
            popupWindow!!.setClassSelectListener(object : SelectClassPopupWindow.OnClassSelectListener {
                // While the popup is open, the title text is blanked and the expanded icon is
                // shown.
                override fun onShow() {
                    Utility.setTextWithRightIcon(
                        hostActivity,
                        this@BaseOrgDataActivity.titleView,
                        R.drawable.ic_filter_expanded,
                        ""
                    )
                }
                override fun onClassSelected(
                    classRoomId: Long,
                    name: String,
                    organizeId: Long,
                    orgName: String
                ) {
                    // Subclasses are notified after SelectIdPicker stores the new item, so during
                    // this callback selectedItem holds the newly picked class.
                    SelectIdPicker.selectItem(
                        SelectItem(
                            organizeId, orgName, classRoomId, name
                        )
                    )
                    onClassFilterChanged(false)
                }

                // On close, the collapsed icon and the current room name come back, whether or not
                // a new class was picked.
                override fun onDismiss() {
                    Utility.setTextWithRightIcon(
                        hostActivity,
                        this@BaseOrgDataActivity.titleView,
                        R.drawable.ic_filter_collapsed,
                        SelectIdPicker.selectedItem?.roomName
                    )
                }
            })
            popupWindow!!.show(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow = null
    }

    /**
     * Default hook does nothing. isAuto is true when called from populateOrgs and false when
     * called after a popup selection.
     */
    open fun onClassFilterChanged(isAuto:Boolean){

    }

}
