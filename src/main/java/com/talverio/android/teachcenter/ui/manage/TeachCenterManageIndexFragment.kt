/*
 * Shows the class-management menu as a grid of entries, each of which starts its own activity when
 * clicked. initViewsAndBind finds every entry by id and attaches a click listener. Entries that
 * need the current class read the room and org ids from SelectIdPicker at click time, so a
 * selection changed after binding is still honoured. onDestroyView empties viewCache.
 */
package com.talverio.android.teachcenter.ui.manage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.smart.android.ui.BaseFragment
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.common.RecordTypeIndexActivity
import com.talverio.android.teachcenter.ui.manage.arrange.ArrangeActivity
import com.talverio.android.teachcenter.ui.manage.degassing.DegassingActivity
import com.talverio.android.teachcenter.ui.manage.drink.BabyDrinkRecordActivity
import com.talverio.android.teachcenter.ui.manage.garden.GardenActivity
import com.talverio.android.teachcenter.ui.manage.health.staff.StaffHealthActivity
import com.talverio.android.teachcenter.ui.manage.health.student.StudentHealthActivity
import com.talverio.android.teachcenter.ui.manage.health_assistant.bracelet.SportBraceletActivity
import com.talverio.android.teachcenter.ui.manage.health_assistant.inout.InOutActivity
import com.talverio.android.teachcenter.ui.manage.health_assistant.life.LifeRecordActivity
import com.talverio.android.teachcenter.ui.manage.health_assistant.record.HealthRecordActivity
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentActivity
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentRecordActivity
import com.talverio.android.teachcenter.ui.manage.plan.PlanListActivity
import com.talverio.android.teachcenter.ui.manage.special.SpecialActivity
import com.talverio.android.teachcenter.ui.manage.tool.ToolActivity
import com.talverio.android.teachcenter.ui.photo.ClassPhotoAlbumActivity

class TeachCenterManageIndexFragment : BaseFragment() {

    /**
     * Nullable map that clearViewCache empties when the view is destroyed; clearing does nothing
     * while it is null.
     */
    private var viewCache: HashMap<*, *>? = null

    /**
     * Each button field stays null until initViewsAndBind assigns it, and the !! calls there throw
     * NullPointerException if the layout lacks any of these ids.
     */
    private var arrangeButton: TextView? = null
    private var monthCommentButton: TextView? = null
    private var classPhotoButton: TextView? = null
    private var gardenButton: TextView? = null
    private var planListButton: TextView? = null
    private var specialButton: TextView? = null
    private var toolButton: TextView? = null
    private var observeRecordButton: TextView? = null
    private var parentRecordButton: TextView? = null
    private var inOutButton: TextView? = null
    private var healthRecordButton: TextView? = null
    private var sportBraceletButton: TextView? = null
    private var lifeRecordButton: TextView? = null
    private var staffHealthButton: TextView? = null
    private var studentHealthButton: TextView? = null
    private var degassingButton: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.i1
    }


    override fun initViewsAndBind(view: View) {
        super.initViewsAndBind(view)
        arrangeButton = view.findViewById(R.id.L4)
        monthCommentButton = view.findViewById(R.id.N5)
        classPhotoButton = view.findViewById(R.id.V4)
        gardenButton = view.findViewById(R.id.t5)
        planListButton = view.findViewById(R.id.k6)
        specialButton = view.findViewById(R.id.H6)
        toolButton = view.findViewById(R.id.g7)
        observeRecordButton = view.findViewById(R.id.Y5)
        parentRecordButton = view.findViewById(R.id.h6)
        inOutButton = view.findViewById(R.id.x5)
        healthRecordButton = view.findViewById(R.id.v5)
        sportBraceletButton = view.findViewById(R.id.K6)
        lifeRecordButton = view.findViewById(R.id.B5)
        staffHealthButton = view.findViewById(R.id.L6)
        studentHealthButton = view.findViewById(R.id.N6)
        degassingButton = view.findViewById(R.id.g5)

        // Listeners read activity when clicked, not when bound. Those using activity!! throw if
        // the fragment has detached by then, while the others pass a possibly null activity into
        // the target's start method.
        arrangeButton!!.setOnClickListener { ArrangeActivity.start(activity) }
        monthCommentButton!!.setOnClickListener { MonthCommentActivity.start(activity) }
        classPhotoButton!!.setOnClickListener {
            // Before any selection the room id is 0, so the album screen is opened with 0 rather
            // than being blocked.
            ClassPhotoAlbumActivity.start(activity, SelectIdPicker.selectedRoomId)
        }
        // The record-type and drink entries are not kept in fields; each is found once here and
        // bound through apply. This entry passes both the room id and the org id read at click
        // time.
        view.findViewById<View>(R.id.o6).apply {
            setOnClickListener { RecordTypeIndexActivity.start(activity!!,
                SelectIdPicker.selectedRoomId,SelectIdPicker.selectedOrgId) }
        }
        // Passes context!! instead of activity, so it throws if the fragment is no longer attached
        // when clicked.
        planListButton!!.setOnClickListener { PlanListActivity.start(context!!) }
        gardenButton!!.setOnClickListener { GardenActivity.start(activity) }
        specialButton!!.setOnClickListener {
            SpecialActivity.startSpecialActivity(activity,false,false,null,null)
        }
        toolButton!!.setOnClickListener { ToolActivity.start(activity) }
        observeRecordButton!!.setOnClickListener {
            // Observation and parent records open the same activity and differ only in the code
            // passed: 10006 here and 10002 for the parent entry below.
            ObserveOrParentRecordActivity.start(activity, 10006) }
        parentRecordButton!!.setOnClickListener {
            ObserveOrParentRecordActivity.start(activity, 10002) }
        inOutButton!!.setOnClickListener { InOutActivity.start(activity!!) }
        healthRecordButton!!.setOnClickListener { HealthRecordActivity.start(activity!!) }
        sportBraceletButton!!.setOnClickListener { SportBraceletActivity.start(activity!!) }
        // Uses launch instead of start and passes its own code, 10007, into the same kind of
        // record screen.
        lifeRecordButton!!.setOnClickListener { LifeRecordActivity.launch(activity, 10007) }
        view.findViewById<View>(R.id.m5).apply {
            setOnClickListener {
                BabyDrinkRecordActivity.start(activity!!)
            }
        }
        staffHealthButton!!.setOnClickListener {
            StaffHealthActivity.start(activity!!) }
        studentHealthButton!!.setOnClickListener { StudentHealthActivity.start(activity!!) }
        degassingButton!!.setOnClickListener { DegassingActivity.start(activity!!) }

    }

    /**
     * Does nothing while viewCache is null.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has torn down its view, so the cache is emptied once the views
        // it could refer to are gone.
        clearViewCache()
    }

    companion object {

        fun newInstance(): TeachCenterManageIndexFragment {
            // The arguments Bundle is empty, so the fragment carries no parameters of its own; the
            // class selection comes only from SelectIdPicker.
            val args = Bundle()
            val fragment = TeachCenterManageIndexFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
