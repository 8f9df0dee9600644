/*
 * Builds and edits the life items of one student's record: a row per life with option tags and a
 * remark box, plus a lunch and a snack menu row with dish photos. The lifes list is the shared
 * state: loadTemplates or bindRecord fill it through withMenus, showLifes rebuilds every row from
 * it, the remark watchers and onActivityResult write back into it, and checkInput and
 * getSubmitData read it when saving. Menus are edited through SelectLifeMenuActivity or, after the
 * camera permission, the image picker and EditLifeMenuActivity; the lunch flag remembers which
 * menu row their result belongs to.
 */
package com.talverio.android.teachcenter.common.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.imagepickerlib.ImagePicker
import com.smart.android.imagepickerlib.loader.OnPickerListener
import com.smart.android.imagepickerlib.ui.ImageGridActivity
import com.smart.android.net.NetUtils
import com.smart.android.net.StdListResponse
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.LifeMenuBean
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.bean.old.StudentLife
import com.talverio.android.teachcenter.common.work.adapter.LifeMenuAdapter
import com.talverio.android.teachcenter.common.work.adapter.OptionTagAdapter
import com.talverio.android.teachcenter.common.work.lifemenu.EditLifeMenuActivity
import com.talverio.android.teachcenter.common.work.lifemenu.SelectLifeMenuActivity
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionRequest

/**
 * The items of a life record: the day's life templates of the student (one option each, and a
 * remark) and the lunch and snack menus. A new record loads the templates for its student and day;
 * an edited one shows its own lifes. The menu screens are started from the activity, which hands
 * their results on to onActivityResult.
 */
class StudentLifeListFragment : BaseFragment() {

    companion object {
        /**
         * Request codes the activity's results come back under; onActivityResult ignores every
         * other code.
         */
        private const val REQUEST_MENU = 21
        private const val REQUEST_EDIT_MENU = 22
        private const val LUNCH = "午餐"
        private const val SNACK = "点心"

        @JvmStatic
        fun newInstance(studentId: Long, recordId: Long) = StudentLifeListFragment().apply {
            arguments = Bundle().apply {
                putLong("studentId", studentId)
                putLong("recordId", recordId)
            }
        }
    }

    private var studentId = 0L
    private var recordId = 0L
    /**
     * Stays at the current time until setRecordTime or bindRecord gives the record's day.
     */
    private var recordTime = System.currentTimeMillis()
    private var lifes: List<StudentLife> = emptyList()
    /** the menu that the menu screens fill: lunch or snack */
    private var lunch = true

    override fun getLayoutId(): Int = R.layout.fragment_student_life_list

    override fun initViews(view: View) {
        studentId = arguments?.getLong("studentId") ?: 0
        recordId = arguments?.getLong("recordId") ?: 0
        // A record id above zero means an existing record, whose lifes arrive through bindRecord;
        // until then showLifes has nothing to draw.
        if (recordId <= 0) loadTemplates() else showLifes()
    }

    fun setStudentId(id: Long) {
        // An unchanged id returns early, so the templates of the same student aren't fetched
        // twice.
        if (id == studentId) return
        studentId = id
        if (recordId <= 0) loadTemplates()
    }

    fun setRecordTime(time: Long) {
        recordTime = time
        // Existing records keep their lifes; only a new record reloads the templates for the given
        // day, even when the time is unchanged.
        if (recordId <= 0) loadTemplates()
    }

    fun bindRecord(record: RecordBean) {
        recordTime = record.recordTime
        // The record's own lifes get both menu rows added, so the menus of an existing record can
        // be edited as well.
        lifes = withMenus(record.lifes ?: emptyList())
        showLifes()
    }

    fun setKeyboardHidden(hidden: Boolean) {
        // Clearing the focused field lets the keyboard go; passing false does nothing.
        if (hidden) view?.findFocus()?.clearFocus()
    }

    /** A record needs at least one chosen option, remark or dish. */
    fun checkInput(): Boolean {
        // An option counts as chosen when its isSelected is above zero; menu rows count through
        // their dishes, so a lunch with one dish is enough.
        val filled = lifes.any { life ->
            life.options?.any { it.isSelected > 0 } == true || !life.remark.isNullOrEmpty() || !life.menuOptions.isNullOrEmpty()
        }
        if (!filled) ToastUtils.showShort("请填写生活记录")
        return filled
    }

    /** Each menu goes on its own 午餐/点心 life (its menuOptions), as the feed reads it; a menu picked without that life makes one. */
    fun getSubmitData(): String {
        // Example: lifes [life A, 午餐 template, 午餐 menu row with dishes d1 d2, 点心 menu row with
        // none] gives sent [life A, 午餐 template carrying d1 d2]; the empty 点心 row is skipped
        // because no 点心 life exists. A template with the menu's name always takes the row's
        // dishes, even an empty list.
        val sent = lifes.filter { !it.isLifeMenu }.toMutableList()
        for (menu in lifes.filter { it.isLifeMenu }) {
            val life = sent.firstOrNull { it.name == menu.name }
                    ?: (if (menu.menuOptions.isNullOrEmpty()) continue else StudentLife(menu.name).also { sent.add(it) })
            life.menuOptions = menu.menuOptions
            life.menuOptionIds = menu.menuOptionIds
        }
        return NetUtils.getGsonInstance().toJson(sent)
    }

    private fun loadTemplates() {
        // Without a student or a created view nothing is loaded; a failed reply keeps the current
        // lifes and rows.
        if (studentId <= 0 || view == null) return
        TeachCenterApiManager.getRecordApi().getLifeTemplateList(recordTime, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ObserverAdapter<StdListResponse<StudentLife>>() {
                    override fun onNext(t: StdListResponse<StudentLife>) {
                        if (!t.isSuccess) return
                        lifes = withMenus(t.data?.array ?: emptyList())
                        showLifes()
                    }
                })
    }

    /** The lunch and snack menu rows follow the templates, each with the menu of its life. */
    private fun withMenus(list: List<StudentLife>): List<StudentLife> {
        val all = ArrayList(list)
        for (name in arrayOf(LUNCH, SNACK)) {
            if (all.none { it.isLifeMenu && it.name == name }) {
                // A menu row copies the dishes of the first template with its name into a new
                // list, so picking dishes changes only the row; e.g. templates [A, 午餐 with d1]
                // become [A, 午餐, 午餐 menu with d1, 点心 menu with none].
                val menu = list.firstOrNull { it.name == name }?.menuOptions ?: emptyList()
                all.add(StudentLife(name).apply { isLifeMenu = true; menuOptions = ArrayList(menu) })
            }
        }
        return all
    }

    private fun showLifes() {
        val container = view?.findViewById<LinearLayout>(R.id.ll_lifes) ?: return
        // Every call rebuilds all rows from lifes, so a change to the list shows only after this
        // runs again.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        for (life in lifes) {
            if (life.isLifeMenu) {
                val row = inflater.inflate(R.layout.item_student_life_menu, container, false)
                row.findViewById<TextView>(R.id.tv_name).text = life.name
                val isLunch = life.name == LUNCH
                row.findViewById<RecyclerView>(R.id.recyclerview).apply {
                    layoutManager = GridLayoutManager(context, 3)
                    adapter = LifeMenuAdapter(life.menuOptions ?: emptyList(),
                            DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20f)) { openMenu(isLunch) }
                }
                row.findViewById<View>(R.id.tv_select).setOnClickListener { openMenu(isLunch) }
                row.findViewById<View>(R.id.tv_add).setOnClickListener {
                    // The flag is set before the permission request because the picked photos and
                    // the named dishes are routed to the row it names.
                    lunch = isLunch
                    openCameraWithPermissionCheck()
                }
                container.addView(row)
            } else {
                val row = inflater.inflate(R.layout.item_student_life, container, false)
                row.findViewById<TextView>(R.id.tv_name).text = life.name
                row.findViewById<TagFlowLayout>(R.id.tag_layout).setAdapter(OptionTagAdapter(life.options ?: ArrayList()))
                val remark = row.findViewById<EditText>(R.id.edit_remark)
                remark.setText(life.remark)
                remark.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // The typed text is written straight into the life, which is what
                        // checkInput and getSubmitData read.
                        life.remark = s?.toString()
                    }
                })
                container.addView(row)
            }
        }
    }

    /**
     * Relies on withMenus having added both rows; first throws when lifes holds no such row.
     */
    private fun menuRow(isLunch: Boolean) = lifes.first { it.isLifeMenu && it.name == (if (isLunch) LUNCH else SNACK) }

    private fun openMenu(isLunch: Boolean) {
        lunch = isLunch
        // Dishes without a menuOptionId are left out, so they don't show as checked in the picker.
        val ids = menuRow(isLunch).menuOptions?.mapNotNull { it.menuOptionId } ?: emptyList()
        SelectLifeMenuActivity.start(requireActivity(), REQUEST_MENU,
                SelectLifeMenuActivity.Editor(isLunch, null, recordTime, studentId), ids)
    }

    /** Camera granted: photograph or pick the new dishes of the menu, then name them. */
    fun openGalleryPicker() {
        // The picker is a shared singleton, so its listener is set on each call and cleared in
        // onDestroy; an empty pick starts nothing.
        ImagePicker.getInstance().setMultiMode(true)
        ImagePicker.getInstance().setOnPickerListener(OnPickerListener { items, _ ->
            if (items.isNotEmpty()) {
                EditLifeMenuActivity.start(requireActivity(), REQUEST_EDIT_MENU,
                        SelectLifeMenuActivity.Editor(lunch, ArrayList(items.map { it.path }), recordTime, studentId))
            }
        })
        ImageGridActivity.start(requireActivity())
    }

    /**
     * Proceeds with the permission request at once, without showing an explanation.
     */
    fun showCameraRationale(request: PermissionRequest) = request.proceed()

    fun onCameraDenied() = ToastUtils.showShort("没有相机权限，无法拍照添加菜谱")

    fun onCameraNeverAskAgain() = ToastUtils.showShort("请在设置中开启相机权限")

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onCameraPermissionResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens and results under other codes leave the menus unchanged.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_MENU && requestCode != REQUEST_EDIT_MENU)) return
        @Suppress("UNCHECKED_CAST")
        val chosen = data?.getSerializableExtra("obj") as? ArrayList<LifeMenuBean> ?: return
        // The result goes to the menu row named when the screen was opened; e.g. a lunch row with
        // [a, b] and new dishes [c] from REQUEST_EDIT_MENU becomes [a, b, c], while REQUEST_MENU
        // makes it [c].
        val row = menuRow(lunch)
        // the menu screen returns the whole choice; new dishes are added to it
        row.menuOptions = if (requestCode == REQUEST_MENU) chosen else (row.menuOptions ?: emptyList()) + chosen
        // The ids are rebuilt from the dishes, dropping those without an id, so getSubmitData
        // sends ids that agree with menuOptions.
        row.menuOptionIds = row.menuOptions.mapNotNull { it.menuOptionId }
        showLifes()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment's listener from the singleton picker so a later pick can't reach a
        // destroyed fragment.
        ImagePicker.getInstance().setOnPickerListener(null)
    }
}
