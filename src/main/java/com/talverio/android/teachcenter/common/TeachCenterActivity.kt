/*
 * Hosts the teaching center screen, a three-page ViewPager holding a management index, a student
 * list and a record list. It also has a title-bar filter button and a pop-out menu, and both are
 * switched on only when the record page is selected. A class selection arrives in two ways: from
 * the base activity through onClassFilterChanged, and from SelectIdPicker notifying this Observer.
 * Both paths end in refreshFragments, which pushes the chosen room id into the student and record
 * fragments. The activity registers with SelectIdPicker in onCreate and unregisters in onDestroy.
 * The fragment fields are lateinit and assigned in initViewsAndBind, so any refresh that runs
 * before that call throws.
 */
package com.talverio.android.teachcenter.common

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.dialog.TraditionDialog
import com.smart.android.utils.Utility
import com.smart.android.videoplayer.SuperVideoManager
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.SelectItem
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent
import com.talverio.android.teachcenter.common.adapter.PagersManagerAdapter
import com.talverio.android.teachcenter.common.student.StudentDetailsActivity
import com.talverio.android.teachcenter.common.student.StudentListActivity
import com.talverio.android.teachcenter.common.student.StudentListFragment
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.TeachCenterManageIndexFragment
import com.talverio.android.teachcenter.ui.manage.statistics.BaseOrgDataActivity
import com.talverio.android.teachcenter.widget.EjectMenuView
import com.talverio.android.teachcenter.widget.MenuPopupWindow
import com.talverio.android.teachcenter.widget.RecordFilterPopupWindow
import java.util.Observable
import java.util.Observer

class TeachCenterActivity : BaseOrgDataActivity(), Observer {

    private lateinit var pagerAdapter: PagersManagerAdapter
    lateinit var recordFragment: RecordRecyListFragment
    lateinit var stuFragment: StudentListFragment
    lateinit var manageIndexFragment: TeachCenterManageIndexFragment

    /**
     * Sends one room id to both list fragments, and isToIndex reaches only the student fragment. A
     * room id of 0 stands for no selected class, since every caller falls back to 0 when
     * SelectIdPicker has no selection.
     */
    private fun refreshFragments(isToIndex: Boolean, classRoomId: Long) {
        recordFragment.setClassRoomId(classRoomId)
        stuFragment.refreshClass(isToIndex, classRoomId)
    }

    override fun getLayoutId() = R.layout.w


    override fun onClassFilterChanged(isToIndex: Boolean) {
        super.onClassFilterChanged(isToIndex)
        val roomId = SelectIdPicker.selectedItem?.roomId ?: 0L
        refreshFragments(isToIndex, roomId)
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        // The right button is enabled only on the record page, so this listener works on
        // recordFragment. Inside run, activity, idList, timeMillis and setFilterParams all resolve
        // against that fragment.
        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recordFragment.run {
                    val popup = RecordFilterPopupWindow(activity)
                    // Seeds the popup with the fragment's current filter, so reopening it shows
                    // the last choice instead of an empty one.
                    popup.restoreSelection(idList, timeMillis)
                    popup.setSelectListener(object : RecordFilterPopupWindow.OnSelectFiterListener {
                        override fun onSelected(selectedIds: ArrayList<Long>, startTime: Long) {
                            setFilterParams(selectedIds, startTime)
                        }
                    })
                    popup.show(v)
                }
            }
        })

        // The titles are in the same order as the fragments list below, which makes the record
        // page index 2, the index that onPageSelected checks.
        pagerAdapter = PagersManagerAdapter(supportFragmentManager, listOf("管理", "学生", "记录"))
        manageIndexFragment = TeachCenterManageIndexFragment.newInstance()
        stuFragment = StudentListFragment.newInstance(StudentListFragment.SelectType.NONE, 0)
        recordFragment = RecordRecyListFragment.newInstance(0)
        pagerAdapter.fragments = listOf(manageIndexFragment, stuFragment, recordFragment)
        findViewById<ViewPager>(R.id.v7).apply {
            // A limit of 3 is more than the two off-screen pages this pager can have, so all three
            // fragments stay alive and keep their state when the user switches tabs.
            offscreenPageLimit = 3
        }
        findViewById<ViewPager>(R.id.v7).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.s4)
                .setupWithViewPager(findViewById(R.id.v7))

        findViewById<ViewPager>(R.id.v7).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(page: Int) {
                // Index 2 is recordFragment. Any other page disables the filter button, clears its
                // icon by passing 0 and hides the pop-out menu.
                if (page == 2) {
                    setRightEnabled(true)
                    setRightIcon(R.drawable.s0)

                    findViewById<EjectMenuView>(R.id.T).apply {
                        visibility = View.VISIBLE
                    }

                } else {
                    setRightEnabled(false)
                    setRightIcon(0)
                    findViewById<EjectMenuView>(R.id.T).apply {
                        visibility = View.GONE
                    }
                }
            }
        })


        findViewById<EjectMenuView>(R.id.T).apply {
            setMenuItems(MenuPopupWindow.itemLabels, MenuPopupWindow.itemIcons)
            setOnMenuItemClickListener(object : EjectMenuView.OnmenuItemClickListener {
                override fun onMenuItemClick(v: View?, position: Int) {

                    // A class has to be selected before its student list can be opened
                    if ((SelectIdPicker.selectedItem?.roomId ?: 0L) == 0L) {
                        return
                    }
                    // Positions outside itemTypesAlt are ignored, so only an index with a matching
                    // type opens the student list.
                    if (position in 0..MenuPopupWindow.itemTypesAlt.size - 1) {
                        StudentListActivity.start(getHostActivity(),
                                SelectIdPicker.selectedItem?.roomId ?: 0,
                                SelectIdPicker.selectedItem?.orgId ?: 0,
                                MenuPopupWindow.itemTypesAlt[position])
                    }
                }
            })
        }


        stuFragment.setOnClickItemListener(object : StudentListFragment.OnClickItemListener {
            override fun onItemClick(student: SchoolClassStudent?) {
                // Stamps the current room and org ids onto the clicked student before opening its
                // details, overwriting whatever the row carried. A null student opens nothing.
                student?.apply {
                    clazzRoomId = SelectIdPicker.selectedItem?.roomId ?: 0
                    orgid = SelectIdPicker.selectedItem?.orgId ?: 0
                }
                student?.let {
                    StudentDetailsActivity.start(
                            getHostActivity(),
                            it
                            )
                }
            }
        })
    }

    override fun onBackPressed() {
        // Back is handled in steps: first collapse an open pop-out menu, then return to the first
        // page, and only on the first page ask whether to leave.
        if (findViewById<EjectMenuView>(R.id.T)?.isExpanded() == true) {
            findViewById<EjectMenuView>(R.id.T).closeMenu()
            return
        }

        if (findViewById<ViewPager>(R.id.v7)?.currentItem != 0) {
            findViewById<ViewPager>(R.id.v7).currentItem = 0
            return
        }

        // Only the negative button is set, and it is that button which dismisses the dialog and
        // finishes the activity.
        val builder = TraditionDialog
                .Builder(getHostActivity())
                .apply {
                    setMessage("确认退出教学中心？")
                    setPositiveTextColor(resources.getColor(R.color.h))
                    setNegativeButton("确定", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            this@TeachCenterActivity.finish()
                        }
                    })
                }
        TraditionDialog.create(builder).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.d)
            fitsSystemWindows(true)
            init()
        }
        // Registers VideoCoverLoader, so video covers shown by the player are loaded through
        // ImageLoader.
        SuperVideoManager.init(VideoCoverLoader, SuperVideoManager.VideoBuilder())
        // Paired with deleteObserver in onDestroy, so SelectIdPicker stops calling update on a
        // finished activity.
        SelectIdPicker.addObserver(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        SelectIdPicker.deleteObserver(this)
    }


    /**
     * Notification arguments other than SelectItem are ignored. A new SelectItem always refreshes
     * with isToIndex true and puts the room name, with an icon, into the title.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is SelectItem) {
            refreshFragments(true, arg.roomId)
            Utility.setTextWithRightIcon(getHostActivity(), titleView, R.drawable.p0, arg.roomName)
        }
    }
}
