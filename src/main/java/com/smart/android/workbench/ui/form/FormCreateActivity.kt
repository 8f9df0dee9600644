/*
 * Runs a screen that loads an approval form from WorkBenchNet, fills it, and submits it.
 * applyApprovalModel turns the returned cells into kvList rows and appends one approval-node row
 * at the end. MultiFormAdapter click callbacks and onActivityResult write picked values into the
 * row at FormEditManager's selected position, usually through setCellValue. FormEditManager then
 * reaches this activity as an Observer in update(), which triggers the linked work: member
 * attribute fill, annual-leave quota, punch times and approval-condition refreshes. submitForm
 * serializes kvList and sends the flow and copy lists taken from the last row.
 */
package com.smart.android.workbench.ui.form

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.filecenter.FileCenterChooseActivity
import com.smart.android.filecenter.model.DocumentModel
import com.smart.android.leaguer.net.LeaguerNet
import com.smart.android.leaguer.net.model.ApprovalModel
import com.smart.android.leaguer.net.model.BaseMember
import com.smart.android.leaguer.net.model.CellModel
import com.smart.android.leaguer.net.model.FlowModel
import com.smart.android.leaguer.net.model.Member
import com.smart.android.leaguer.net.model.MemberInfoModel
import com.smart.android.leaguer.ui.BaseTakePhotoPermissonActivity
import com.smart.android.leaguer.ui.contacts.DeptListActivity
import com.smart.android.leaguer.ui.contacts.DeptPersonnelListActivity
import com.smart.android.leaguer.ui.structure.SelectOrgStructureActivity
import com.smart.android.net.INetStdCallback
import com.smart.android.net.NetUtils
import com.smart.android.net.StdResponse
import com.smart.android.utils.Logger
import com.smart.android.utils.Utility
import com.smart.android.workbench.QiniuMultiFile
import com.smart.android.workbench.R
import com.smart.android.workbench.customertype.ApprovalType
import com.smart.android.workbench.net.WorkBenchNet
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.net.model.CopyModel
import com.smart.android.workbench.net.model.FormRemindBean
import com.smart.android.workbench.net.model.PersonnelFalseTimeBean
import com.smart.android.workbench.net.model.PunchTimeModel
import com.smart.android.workbench.ui.FinanceChooseActivity
import com.smart.android.workbench.ui.PostListActivity
import com.smart.android.workbench.ui.ProjectChooseActivity
import com.smart.android.workbench.ui.form.adapter.MultiFormAdapter
import com.smart.android.workbench.ui.form.keyboard.GlobalLayoutListener
import com.smart.android.workbench.ui.form.keyboard.OnKeyboardChangedListener
import com.smart.android.workbench.ui.product.ProductChoiceEditListActivity
import com.smart.android.workbench.widget.LinearDividerDecoration
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import map.android.com.lib.GetFilesUtils
import com.smart.android.leaguer.net.model.FuJianModel
import java.util.HashMap
import java.util.Observable
import java.util.Observer

/**
 * 表单创建与编辑界面
 * 负责承载多种类型的表单控件，并处理表单的加载、填写、校验和提交逻辑。
 */
class FormCreateActivity : BaseTakePhotoPermissonActivity(), Observer {

    /**
     * Tracks whether the soft keyboard is up. The GlobalLayoutListener sets it, and the click and
     * scroll handlers clear it after they toggle the keyboard away. It must stay in step with the
     * real keyboard, because toggleSoftInput flips the keyboard state instead of forcing it
     * closed.
     */
    private var keyboardShown: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_form_create

    /**
     * keyboardEnable(true) lets ImmersionBar resize the layout when the soft keyboard opens, so
     * the focused input row stays visible.
     */
    override fun configureImmersionBar(bar: ImmersionBar?): Unit {
        super.configureImmersionBar(bar)
        bar?.keyboardEnable(true)
    }

    /**
     * Uploads each picked image through QiniuMultiFile and appends it as an attachment to the
     * selected row. The callback fires once per uploaded file, so count tracks how many uploads
     * have finished.
     */
    override fun onImagesSelected(images: ArrayList<String>?) {
        var count = 0
        // The selected row is looked up again on every callback. The user should not change the
        // selected row before all uploads finish, or the later files go to a different row.
        QiniuMultiFile.uploadFiles(this, "pics", images, object : QiniuMultiFile.OnFileUploadedListener {
            override fun onFileUploaded(actionKey: String?, info: QiniuMultiFile.Info) {
                //上传到七牛云之后 转换成附件model
                val model: FuJianModel = com.smart.android.leaguer.net.model.FuJianModel()
                // Each attachment gets a random 7-digit id built as a string, such as "4821937".
                // The code does nothing to prevent two ids from matching.
                model.setId("" + Utility.randomDigits(7))
                model.title = info.name
                model.size = info.size
                model.setUrl(info.url)
                // count is only touched inside the listener, but it lives in the enclosing method,
                // so all callbacks from this one selection share it. With 3 images, the row's
                // value cell is written only on the third callback.
                count++
                val selectedValueKv: CellKvModel? = getSelectedKvModel()
                selectedValueKv?.let {
                    if (it.getFileList() == null) {
                        it.setFileList(ArrayList())
                    }
                    selectedValueKv.getFileList()?.add(model)

                    // 全部上传完成后保存文件列表到单元格
                    if (count == images?.size) {
                        // The value cell stores the JSON of the whole file list, including files
                        // added by earlier selections, because the list is appended to and never
                        // replaced.
                        val valueCell: CellModel? = selectedValueKv.getValueCell()
                        valueCell?.setValue(NetUtils.getGson().toJson(selectedValueKv.getFileList()))

                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Runs once camera permission is granted. showAttachmentDialog set takePhotoMode just before
     * it requested the permission.
     */
    override fun grantCameraPermission() {
        super.grantCameraPermission()

        // The "拍照" option (take photo) sets takePhotoMode to true and opens the camera. The "相册"
        // option (album) sets it to false and opens the gallery with pickImages(false).
        if (takePhotoMode) {
            takePhoto()
        } else {
            pickImages(false)
        }
    }

    /**
     * Set only by applyApprovalModel. Its approvalId keys the condition, punch-time and commit
     * requests. It stays null until loadApproval succeeds, so saveApprovalValues and submitForm do
     * nothing before then.
     */
    private var approvalModel: ApprovalModel? = null //通过本界面添加的审批表单
    /**
     * Taken from the "bool" extra. When true, loadApproval sends longExtra and skips the approval
     * type.
     */
    private var boolExtra: Boolean = false //是否从外部调用
    /**
     * A value of 0 with boolExtra true makes loadApproval return without a request, so the form
     * stays empty.
     */
    private var longExtra: Long = 0 //外部调用是传入id
    /**
     * Read from the "obj" extra. It is sent as stype only when boolExtra is false, and it defaults
     * to 0 when absent.
     */
    private var approvalType: ApprovalType? = null //添加的审批类型
    /**
     * Taken from the "id" extra that startWithId sets. It is passed to addApproval on every load.
     */
    private var formId: Long = 0

    /**
     * 主要按照 [approvalType]和[formId]初始化调用审批表单
     */
    override fun onInitViews() {
        super.onInitViews()
        // Registers as an observer before loading, so value changes made after the form arrives
        // reach update(). onDestroy removes this registration.
        FormEditManager.addObserver(this)
        loadApproval()
    }


    /**
     * Reads the launch extras and builds the adapter and RecyclerView. It must run before
     * loadApproval's callback, because applyApprovalModel appends to kvList and notifies the
     * adapter.
     */
    override fun initViewsAndBind() {
        super.initViewsAndBind()

        // Keys present in the bundle overwrite the field defaults. Missing keys leave formId at 0,
        // approvalType at null and boolExtra at false.
        val intent = intent
        val bundle = intent?.extras

        bundle?.let {
            if (it.containsKey("id")) {
                formId = it.getLong("id")
            }

            if (it.containsKey("obj")) {
                approvalType = it.getSerializable("obj") as ApprovalType
            }

            if (it.containsKey("bool")) {
                boolExtra = it.getBoolean("bool", false)
                longExtra = it.getLong("longData", 0)
            }
        }


        // kvList is created empty here and passed to the adapter. Every later insert, delete or
        // change is made in place on this same list, followed by an adapter notification.
        this.kvList = ArrayList()

        // The first lambda handles a delete tap on a copied template block. The second handles
        // clicks and dispatches on itemtype; most branches start a picker whose result comes back
        // in onActivityResult.
        adapter = MultiFormAdapter(kvList,
                { k -> // 删除点击
                    deleteCopyView(k.keyCell)
                    refreshSummaryData()
                }, { holder, position, model ->
                    //点击事件回调
                    when (model.itemtype) {
                        //审批节点添加
                        99 -> {
                            // Approval-node row: isFlow picks the approver picker with request
                            // code 4111 (requestCodeFlow). Otherwise the copy-recipient picker
                            // opens with code 4112 (requestCodeCopy).
                            model.flowCell?.let {
                                if (it.isFlow) {
                                    SelectOrgStructureActivity.start(this@FormCreateActivity, 4111)
                                } else {
                                    SelectOrgStructureActivity.startWithMemberList(this@FormCreateActivity, 4112, null)
                                }
                            }
                        }
                        //输入后延迟刷新汇总
                        102 -> {
                            // Debounce: each keystroke cancels the pending refresh and schedules a
                            // new one 400 ms later. Typing five characters 100 ms apart therefore
                            // runs refreshSummaryData once, 400 ms after the last character.
                            handler.removeCallbacks(delayRunnable)
                            handler.postDelayed(delayRunnable, 400)
                        }
                        //产品选择调用
                        122 -> {
                            // The product editor receives the current value cell as JSON. It
                            // returns its result under "source" with productRequestCode (2019).
                            ProductChoiceEditListActivity.start(this@FormCreateActivity, productRequestCode, NetUtils.getGson().toJson(model.valueCell))
                        }
                        //预算点击
                        124 -> {
                            // The budget row passes its bind and current value together with the
                            // whole kvList. The result is stored with observed = true, so
                            // FormEditManager is notified.
                            model.valueCell?.let { cellModel ->
                                _updateBudGetdata(this@FormCreateActivity, cellModel.bind, cellModel.value, kvList) { enteties ->
                                    setCellValue(NetUtils.getGson().toJson(enteties), model, true)
                                }
                            }

                        }
                        //添加模版
                        116 -> {
                            // Inserts a copy of the template block at the clicked position, then
                            // recalculates summaries because rows that feed summaries may have
                            // been added.
                            insertCopyView(position, model.copyModel)
                            refreshSummaryData()
                        }
                        //文件选择
                        117 -> {
                            showAttachmentDialog(this@FormCreateActivity)
                        }
                        //如果是项目，进行对应调用
                        119 -> {
                            val intent = Intent(this@FormCreateActivity, ProjectChooseActivity::class.java)
                            intent.putExtra("obj", model.valueCell)
                            startActivityForResult(intent, requestCodeProject)
                        }
                        //费用类型
                        120 -> {
                            // A fee type can only be chosen after a project. A missing or
                            // non-positive id shows a toast and returns before the picker opens.
                            val projectId = FormEditManager.getSelectedId()
                            if (projectId == null || projectId <= 0) {
                                showToast("请先选择项目")
                                return@MultiFormAdapter
                            }

                            val intent = Intent(this@FormCreateActivity, FinanceChooseActivity::class.java)
                            intent.putExtra("obj", model.valueCell)
                            intent.putExtra("id", projectId)
                            // approvalModel is asserted non-null here. Rows only exist after
                            // applyApprovalModel has set it.
                            intent.putExtra("longData", approvalModel!!.approvalId)
                            startActivityForResult(intent, requestCodeFee)

                        }
                        //人员选择
                        107 -> {
                            // Multi-select member rows pass the members already chosen so the
                            // picker can pre-select them. Single-select rows start empty. Both use
                            // 4108, which equals requestCodePerson.
                            val isMulti: Boolean = model.valueCell?.isMemberMulit ?: false
                            if (isMulti) {
                                val personList = ArrayList<Member>()

                                model.members?.let {
                                    for (baseMember in it) {
                                        val member = Member(baseMember.name, baseMember.id)
                                        personList.add(member)
                                    }
                                }

                                // Only name and id are copied into each Member; other fields of
                                // BaseMember are not carried over.
                                SelectOrgStructureActivity.startWithMemberList(this@FormCreateActivity, 4108, personList)
                            } else {
                                SelectOrgStructureActivity.start(this@FormCreateActivity, 4108)
                            }
                        }
                        //部门选择
                        108 -> {
                            //是否有人员选择
                            val isPersonnel = model.valueCell?.isPersonnelDept ?: false
                            // Rows flagged isPersonnelDept open the department picker that
                            // includes personnel. The result returns under requestCodeDept either
                            // way.
                            val activityClass = if (isPersonnel) DeptPersonnelListActivity::class.java else DeptListActivity::class.java
                            val intent = Intent(this@FormCreateActivity, activityClass)
                            intent.putExtra("obj", model.valueCell)
                            startActivityForResult(intent, requestCodeDept)

                        }
                        //岗位类型
                        109 -> {
                            val intent = Intent(this@FormCreateActivity, PostListActivity::class.java)
                            intent.putExtra("obj", model.valueCell)
                            startActivityForResult(intent, requestCodePost)
                        }
                        else -> {
                        }
                    }

                    // Any click other than on a text-input row (102) dismisses the keyboard if it
                    // is up. Input rows keep it open while typing.
                    if (keyboardShown && model.itemtype != 102) {
                        //隐藏软键盘
                        toggleSoftInput(this@FormCreateActivity)
                        keyboardShown = false
                    }
                })

        val rv_form_create = findViewById<RecyclerView>(R.id.recyclerview)

        //给rv_form_create添加布局管理器
        rv_form_create.layoutManager = LinearLayoutManager(this)

        //添加分割线
        rv_form_create.addItemDecoration(LinearDividerDecoration(LinearLayoutManager.VERTICAL))
        // Nested scrolling is turned off, leaving scrolling to the enclosing layout.
        rv_form_create.isNestedScrollingEnabled = false
        rv_form_create.setHasFixedSize(true)
        rv_form_create.adapter = adapter


        // The submit button is hidden while the keyboard is up, so it does not sit above the input
        // being edited. keyboardShown is updated on every change.
        rv_form_create.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(rv_form_create,
                object : OnKeyboardChangedListener {
                    override fun onKeyboardChanged(shown: Boolean, heightPixels: Int, frameWidth: Int, frameBottom: Int) {
                        // Hiding is immediate. Showing waits 50 ms, which gives the layout time to
                        // settle after the keyboard closes.
                        if (shown) {
                            val submit_btn = findViewById<Button>(R.id.btndo)
                            submit_btn.visibility = View.GONE
                        } else {
                            Handler().postDelayed({
                                val submit_btn = findViewById<Button>(R.id.btndo)
                                submit_btn.visibility = View.VISIBLE
                            }, 50)
                        }

                        keyboardShown = shown
                    }
                }))

        // Any drag or fling while the keyboard is up closes it. Idle transitions are ignored, so
        // the keyboard is not toggled back open.
        rv_form_create.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 其中 SCROLL_STATE_IDLE 表示 RecyclerView 静止（最空闲状态，即停止滚动）
                // SCROLL_STATE_DRAGGING 表示 RecyclerView 正在被外部拖拽滚动
                // SCROLL_STATE_SETTLING 表示 RecyclerView 外部拖拽后由动能导致的惯性滚动
                if (newState != RecyclerView.SCROLL_STATE_IDLE && keyboardShown) {
                    //隐藏软键盘
                    toggleSoftInput(this@FormCreateActivity)
                    keyboardShown = false
                }
            }
        })

        // Submission is wired directly. checkRequiredFields and approvalModel decide inside
        // submitForm whether anything is sent.
        findViewById<Button>(R.id.btndo).setOnClickListener {
            submitForm()
        }

    }

    // 请假/加班类型根据日期区间获取打卡时间
    private fun updatePunchTime() {
        // Punch times apply only to leave and overtime forms. Any other stype, or a missing model,
        // returns early.
        approvalModel?.let {
            val stype = it.stype
            if (stype != ApprovalType.AT_LEAVE.value && stype != ApprovalType.AT_WORK.value) {
                return
            }
        } ?: return


        // The first row of itemtype 123 holds, in its value cell's bind, a comma-separated list of
        // cell keys. Only cells with those keys feed the request. No such row, or no bind, returns
        // here.
        val punchList: List<String> = kvList.find { it.itemtype == 123 }?.valueCell?.bind?.split(",") ?: return

        if (punchList.isNullOrEmpty()) {
            return
        }

        var start: Long = 0
        var end: Long = 0
        var typeName = ""

        // Each value cell's formatCellKey(row, col) is compared against the bound keys. A type 103
        // match supplies the leave type label, and a type 106 match supplies the date range.
        for (i in kvList.indices) {

            val valueCell = kvList[i].valueCell ?: continue

            for (j in punchList.indices) {
                // The key depends only on the outer row, so it is the same on every inner pass.
                // break stops at the first bound key that matches.
                val key = formatCellKey(valueCell.row, valueCell.col)
                if (punchList[j] == key) {
                    if (valueCell.type == 103) {
                        //请假类型
                        typeName = kvList[i].labelModel?.label ?: ""
                    }

                    if (valueCell.type == 106) {
                        //日期区间类型
                        start = kvList[i].startTime
                        end = kvList[i].endTime
                    }
                    break
                }
            }

            // Scanning stops once a type name is known and at least one of start or end is set.
            // Otherwise it continues through the rest of kvList.
            if (!((start <= 0 && end <= 0) || typeName.isEmpty())) {
                break
            }
        }

        // Both ends of the range must be non-zero. A half-filled date range sends no request.
        if (start == 0L || end == 0L) {
            return
        }

        //当开始时间和结束时间都有值的时候走 打卡时间的接口 获取UI值

        if (typeName.length > 2) {
            // Only the first two characters of the label are sent. A label "ABCD" becomes "AB",
            // and labels of two characters or fewer pass unchanged.
            typeName = typeName.substring(0, 2)
        }

        // On success, only the first 123 row gets the returned timeContent and is redrawn. If that
        // cell is marked isUICondition, the approval conditions are re-evaluated too.
        WorkBenchNet.getPunchTimes(this, approvalModel!!.approvalId, typeName, start,
                end, object : INetCallBack<PunchTimeModel> {
            override fun onResult(response: ResponseData, model: PunchTimeModel?) {
                if (response.isSuccess) {
                    for (i in kvList.indices) {
                        val kvModel = kvList[i]
                        if (kvModel.itemtype == 123) {
                            //显示最新计算好的打卡时间
                            kvModel.valueCell?.value = model?.timeContent
                            adapter.notifyItemChanged(i)
                            if (kvModel.valueCell.isUICondition) {
                                saveApprovalValues()
                            }
                            break
                        }

                    }
                }
            }

        })
    }

    /**
     * Runs on the main-thread handler 400 ms after the last input click. onDestroy removes it so
     * it cannot fire after the list is cleared.
     */
    private val delayRunnable: Runnable = Runnable {
        Logger.e("InputEditHolder===delayRun=======")

        //加了400ms防抖动
        refreshSummaryData()
    }

    /**
     * Only leave forms (AT_LEAVE) fetch attendance rules. The reminder shows only when the
     * response succeeds and its data's show() returns true.
     */
    private fun fetchFormRemind(type: Int) {

        if (type != ApprovalType.AT_LEAVE.value) {
            return
        }

        WorkBenchNet.getAttendanceRules(this, object : INetStdCallback<StdResponse<FormRemindBean>> {
            override fun onResponse(response: StdResponse<FormRemindBean>) {
                if (response.isSuccess && response.data.show()) {
                    showFormTip(response.data.remindContent)
                }
            }
        })
    }

    /**
     * Empties every fee-type row (120) and rebuilds its display state through setValueByGson. The
     * project picker result calls this because fee choices are fetched per project.
     */
    private fun clearFeeCells() {
        for (i in kvList.indices) {
            if (kvList[i].itemtype == 120) {

                kvList[i].valueCell?.value = ""
                // setValueByGson is called after each raw value change so the row's parsed fields
                // follow the value string. setCellValue and applyApprovalModel use the same
                // pairing.
                kvList[i].setValueByGson()

                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Sends the whole form as JSON to getApprovalCondition. On success, only the approval-node row
     * is refreshed, through updateFlowCells(false). Nothing is sent while approvalModel is null.
     */
    private fun saveApprovalValues() {
        approvalModel?.let {

            val gson = NetUtils.getGson()
            // toCellModels flattens kvList into cell models, the same way submitForm does, so the
            // conditions see exactly what would be submitted.
            val cellModels = toCellModels(kvList)
            val source = gson.toJson(cellModels)

            WorkBenchNet.getApprovalCondition(this, it.approvalId, source, object : INetCallBack<ApprovalModel> {
                override fun onResult(data: ResponseData?, model: ApprovalModel?) {
                    if (data?.isSuccess == true && model != null) {
                        updateFlowCells(false, model)
                    }
                }
            })

        }
    }

    /**
     * Returns the row at FormEditManager's selected position, or null when that position is
     * negative or past the end, for example -1 before any selection. Result handlers and observers
     * call it, so they act on whichever row is selected at that moment.
     */
    private fun getSelectedKvModel(): CellKvModel? {
        val index = FormEditManager.getSelectedPosition()
        return if (index >= 0 && index < kvList.size) kvList[index] else null
    }

    private lateinit var adapter: MultiFormAdapter
    /**
     * Row index equals adapter position. The request codes, the selected position and every
     * notifyItem* call rely on that.
     */
    private lateinit var kvList: MutableList<CellKvModel>
    private val productRequestCode: Int = 2019

    // 刷新汇总类型的单元格
    private fun refreshSummaryData() {
        // After recalculateSummaries runs its callback, every summary row (118) is redrawn. Other
        // rows are not notified.
        recalculateSummaries(kvList) {
            for (i in kvList.indices) {
                if (kvList[i].itemtype == 118) {
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Writes value into the model's value cell and re-parses it. observed = true notifies
     * FormEditManager, which this activity observes, so the linked updates in update() follow. A
     * null model makes the call do nothing.
     */
    private fun setCellValue(value: String?, model: CellKvModel?, observed: Boolean) {
        model?.let {
            val valueCell: CellModel? = it.valueCell
            valueCell?.value = value
            it.setValueByGson()

            if (observed) {
                FormEditManager.notifyChanged()
            }
        }
    }

    /**
     * Fills attribute cells (type 111) that are bound to the selected member cell, using the
     * member info looked up by the first chosen member's id.
     */
    private fun updateWithMember() {
        getSelectedKvModel()?.also {
            val fromCellLayout = formatCellKey(it.valueCell.row, it.valueCell.col)
            // ref records that conditions were already re-evaluated for the member cell itself, so
            // the attribute pass below does not send a second request.
            var ref: Boolean = false
            if (it.valueCell.isUICondition) {
                ref = true
                saveApprovalValues()
            }
            //当人员更新时，调用人员信息接口给相关联的属性控件赋值
            var id = 0L
            // With no members chosen, the id stays 0 and the lookup still runs with 0.
            if (!it.members.isNullOrEmpty()) {
                id = it.members[0].id
            }

            // For each type-111 cell whose bind equals the member cell's key, the value comes from
            // attributeMap under that cell's attribute. A missing key sets the value to null.
            LeaguerNet.getMemberInfo(this, id, 0L, 0, object : INetCallBack<MemberInfoModel> {
                override fun onResult(data: ResponseData?, model: MemberInfoModel?) {
                    if (data?.isSuccess == true) {
                        model?.attributeMap?.let {
                            var uiFlag = false

                            for (i in kvList.indices) {
                                val kvItem: CellKvModel = kvList[i]
                                val cell: CellModel? = kvItem.valueCell

                                // uiFlag latches to true on the first matched cell marked
                                // isUICondition and stays true for the rest of the loop.
                                if (cell != null && cell.type == 111 && fromCellLayout == cell.bind) {
                                    //根据attribute给CellModel赋值
                                    cell.value = it[cell.attribute]
                                    adapter.notifyItemChanged(i)

                                    if (!uiFlag) {
                                        uiFlag = cell.isUICondition
                                    }
                                }
                            }
                            // Conditions are re-evaluated after attributes are filled only when
                            // the member cell itself did not already trigger it. That keeps the
                            // count at most one request for the member cell and one for its
                            // attribute cells.
                            if (!ref && uiFlag) {
                                saveApprovalValues()
                            }
                        }
                    }
                }

            })
        }
    }

    //删除多行的代码（相似的模板） 需要进行减法
    private fun deleteCopyView(keyCell: CellModel) {
        // locateCopyRows reports the first index and row count of the block that belongs to
        // keyCell. All count rows are removed at that index, one after another.
        locateCopyRows(keyCell, kvList, { index, count ->
            repeat(count) {
                kvList.removeAt(index)
            }

            // The rows after the removed block are rebound too, since positions they may display
            // have shifted. For example, with 10 rows left after removing 3 at index 4, rows 4
            // through 9 are rebound.
            adapter.notifyItemRangeRemoved(index, count)
            // itemCount runs from index to the end of the list, so index + itemCount equals
            // kvList.size.
            val itemCount: Int = kvList.size - index
            if (index + itemCount <= kvList.size) {
                adapter.notifyItemRangeChanged(index, itemCount)
            }
        })
    }

    //插入多行的代码（相似的模板）
    private fun insertCopyView(index: Int, model: CopyModel?) {

        // pasteCopiedRows builds the new rows from the CopyModel. They are inserted at the clicked
        // index, and every row from there to the end is rebound.
        pasteCopiedRows(index, model, kvList, { emptyList ->
            kvList.addAll(index, emptyList)
            adapter.notifyItemRangeInserted(index, emptyList.size)
            val itemCount: Int = kvList.size - index
            if (index + itemCount <= kvList.size) {
                adapter.notifyItemRangeChanged(index, itemCount)
            }

        })

    }

    /**
     * These codes pair each picker launch with its branch in onActivityResult. The literals 4108,
     * 4111 and 4112 in the click handler equal requestCodePerson, requestCodeFlow and
     * requestCodeCopy.
     */
    private val requestCodePost = 4101
    private val requestCodeProject = 4106
    private val requestCodeFee = 4107
    private val requestCodePerson = 4108
    private val requestCodeCopy = 4112
    private val requestCodeFlow = 4111
    private val requestCodeDept = 4110
    private val requestCodeFile: Int = 4113

    /**
     * The Handler is created on the main thread with the activity. It only carries the summary
     * debounce.
     */
    private val handler: Handler = Handler()
    private var takePhotoMode: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. A cancelled picker leaves the selected row
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                requestCodeDept, requestCodePost -> data?.let {
                    // Department and post pickers return a CellModel under "obj". Only its value
                    // is copied into the selected row.
                    val model: CellModel? = it.extras?.getSerializable("obj") as CellModel?
                    setCellValue(model?.value, getSelectedKvModel(), true)

                    //如果是部门类型 则清空绑定该部门的控件
                    if (requestCode == requestCodeDept && model != null) {
                        // After a department change, every budget cell (124) bound to the
                        // department cell's key loses its value and its department bean, because
                        // its data was chosen for the old department.
                        for (i in kvList.indices) {
                            val itemModel = kvList[i]
                            itemModel.valueCell?.let {

                                // Budget cells are matched by their bind string against
                                // formatCellKey of the returned model's row and col.
                                if (it.type == 124) {
                                    val fromCellLayout = formatCellKey(model.row, model.col)
                                    if (fromCellLayout == it.bind) {
                                        itemModel.setDeptValueBean(null)
                                        it.value = ""
                                        adapter.notifyItemChanged(i)
                                    }
                                }
                            }
                        }
                    }
                }
                requestCodePerson -> data?.let {
                    // The extra is cast to a member list without a check. An empty list returns
                    // and leaves the row unchanged.
                    val personList: ArrayList<Member> = it.extras?.getSerializable("obj") as ArrayList<Member>

                    if (personList.isEmpty()) {
                        return@let
                    }

                    // Picked Members are converted to BaseMember with personId and name, and the
                    // row stores their JSON. Picking again replaces the earlier selection.
                    val baseMembers = ArrayList<BaseMember>()
                    for (member in personList) {
                        val baseMember = BaseMember(member.personId, member.name)
                        baseMembers.add(baseMember)
                    }

                    setCellValue(NetUtils.getGson().toJson(baseMembers), getSelectedKvModel(), true)
                }
                requestCodeFile -> data?.let {
                    // The file center returns a map of documents. attachFiles appends them to the
                    // selected row.
                    val serializable = it.getSerializableExtra("obj")
                    @Suppress("UNCHECKED_CAST")
                    this.attachFiles(serializable as HashMap<String, DocumentModel>);
                }
                requestCodeProject -> data?.let {
                    val model: CellModel? = it.extras?.getSerializable("obj") as CellModel?
                    model?.let {
                        // The project is set first and the fee rows are cleared after it, so no
                        // fee from the old project remains.
                        setCellValue(it.value, getSelectedKvModel(), true)
                        //当改变项目时 费用要设置为空
                        clearFeeCells()
                    }
                }
                requestCodeFee -> data?.let {
                    val model: CellModel? = it.extras?.getSerializable("obj") as CellModel?
                    model?.let {
                        // The fee value is copied in as-is. Nothing else is cleared.
                        setCellValue(model.value, getSelectedKvModel(), true)
                    }
                }
                productRequestCode -> data?.let {
                    val stringExtra = it.getStringExtra("source")
                    // The product editor returns its cell as JSON. Only the parsed cell's value is
                    // stored.
                    val cellModel = NetUtils.getGson().fromJson<CellModel>(stringExtra, CellModel::class.java)
                    setCellValue(cellModel.value, getSelectedKvModel(), true)
                }
                requestCodeFlow -> data?.let {
                    // Only the first picked person is added as an approver. It is marked MineAdd,
                    // the flag the code comment describes as deletable.
                    val personList: ArrayList<Member> = it.extras?.getSerializable("obj") as ArrayList<Member>

                    if (personList.isEmpty()) {
                        return@let
                    }

                    // Approvers are appended to the existing flow list with no duplicate check,
                    // unlike copy recipients.
                    val member = personList[0]

                    val flowModel = FlowModel()
                    flowModel.setPersonId(member.personId)
                    flowModel.setName(member.name)
                    flowModel.setAvatar(member.avatar)
                    //true 为可删除
                    flowModel.setMineAdd(true)
                    // The redraw uses flowPayloadKey as a partial-update payload, so only the flow
                    // part of the node row is rebound.
                    getSelectedKvModel()?.flowCell?.let {
                        if (it.flowList == null) {
                            it.flowList = ArrayList()
                        }
                        it.flowList?.add(flowModel)

                        adapter.notifyItemChanged(FormEditManager.getSelectedPosition(), MultiFormAdapter.flowPayloadKey)
                    }
                }
                requestCodeCopy -> data?.let {


                    // People already in the copy list are skipped. The toast shows once, however
                    // many duplicates were picked.
                    val personList: ArrayList<Member> = it.extras?.getSerializable("obj") as ArrayList<Member>

                    if (personList.isEmpty()) {
                        return@let
                    }

                    //如果存在抄送人 不能加入

                    val flowList = ArrayList<FlowModel>()
                    // has limits the duplicate toast to a single showing per result.
                    var has = false
                    for (member in personList) {
                        //判断是否有这个人
                        val contain = containsPerson(
                                member.personId,
                                getSelectedKvModel()?.flowCell?.copyList)

                        // containsPerson is checked against the copy list as it was before this
                        // result. The loop does not compare the picked people with each other.
                        if (contain) {
                            if (!has) {
                                showToast("该成员已在抄送列表中")
                                has = true

                            }
                            continue
                        }

                        val flowModel = FlowModel()
                        flowModel.setPersonId(member.personId)
                        flowModel.setName(member.name)
                        flowModel.setAvatar(member.avatar)
                        //true 为可删除
                        flowModel.setMineAdd(true)
                        flowList.add(flowModel)
                    }

                    // New recipients are appended, and the list is created on first use.
                    getSelectedKvModel()?.flowCell?.let {
                        if (it.copyList == null) {
                            it.copyList = ArrayList()
                        }

                        it.copyList?.addAll(flowList)

                        adapter.notifyItemChanged(FormEditManager.getSelectedPosition(), MultiFormAdapter.flowPayloadKey)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Submission stops when checkRequiredFields returns true. Otherwise the form is serialized the
     * same way as for condition checks.
     */
    fun submitForm() {
        if (checkRequiredFields(kvList)) {
            return
        }

        val gson = NetUtils.getGson()
        val cellModels = toCellModels(kvList)
        val source = gson.toJson(cellModels)

        // Flow and copy lists come from kvList.last(), the approval-node row that
        // updateFlowCells(true) appended. Any insert placed after that row would change what is
        // sent.
        approvalModel?.also {
            val approvalId = it.approvalId
            WorkBenchNet.commitApproval(this,
                    approvalId,
                    false,
                    flowListToJson(kvList.last().flowCell?.flowList),
                    flowListToJson(kvList.last().flowCell?.copyList),
                    source, null)
        }
    }


    private fun showAttachmentDialog(context: Context) {
        // The three options are "拍照" (take photo), "相册" (album) and "文档中心选择" (choose from the
        // document center).
        val optionsDialog = AlertDialog.Builder(context)
                .setTitle("上传附件")

                .setItems(arrayOf("拍照", "相册", "文档中心选择")) { _, which ->
                    when (which) {
                        // Options 0 and 1 both go through the camera permission request.
                        // grantCameraPermission then uses takePhotoMode to choose between camera
                        // and gallery.
                        0, 1 -> {
                            takePhotoMode = which == 0
                            requestCameraPermission()
                        }
                        2 -> {
                            val intent = Intent(this, FileCenterChooseActivity::class.java)
                            startActivityForResult(intent, requestCodeFile)
                        }
                    }
                }
                .create()

        optionsDialog.show()
    }

    /**
     * 加载审批表单
     */
    private fun loadApproval() {
        // stype is sent as 0 in external mode, and also when no approval type was passed.
        var stype: Int = 0
        // External launches need a non-zero longExtra. Otherwise nothing is requested and the
        // submit button is never made visible here.
        if (boolExtra) {
            if (longExtra == 0L) {
                return
            }
        } else {
            //否则 传递 的是审批类型
            stype = approvalType?.value ?: 0
        }

        // On success, the submit button is shown, the rows are built, and, for leave forms, the
        // attendance reminder is fetched.
        WorkBenchNet.addApproval(this, boolExtra, longExtra, formId, stype, object : INetCallBack<ApprovalModel> {
            override fun onResult(response: ResponseData, model: ApprovalModel?) {
                if (response.isSuccess && model != null) {
                    val submit_btn = findViewById<Button>(R.id.btndo)
                    submit_btn.visibility = View.VISIBLE
                    applyApprovalModel(model)
                    fetchFormRemind(model.stype)
                }
            }

        })
    }

    /**
     * Builds rows from the flat cell list. A col 1 cell starts a new row as its key cell, and a
     * col 2 cell becomes the value cell of row number row, at index row - 1.
     */
    private fun applyApprovalModel(model: ApprovalModel) {
        approvalModel = model
        setTitleText(model.title)

        // A model with no form or no cells still sets the title and approvalModel, but gets no
        // rows and no approval node.
        val formModel = model.form ?: return
        val cells = formModel.cells ?: return

        // For example, cells (row 1, col 1), (row 1, col 2), (row 2, col 1) give two rows, and the
        // first row's value cell is the (1, 2) cell. Value cells must refer to rows whose key cell
        // has already been added.
        for (i in cells.indices) {
            val cellModel = cells[i]
            if (cellModel.col == 1) {
                val kv = CellKvModel()
                kv.keyCell = cellModel
                kvList.add(kv)

            } else if (cellModel.col == 2) {
                // row is 1-based, so it maps to index row - 1.
                val kvRow = cellModel.row - 1
                kvList[kvRow].valueCell = cellModel
            }
        }


        // Every row is parsed once after all value cells are attached, because parsing reads the
        // value cell.
        for (kv in kvList) {
            kv.setValueByGson()
        }

        // The approval-node row is appended last. submitForm and updateFlowCells(false) both rely
        // on it being kvList.last().
        updateFlowCells(true, model)
        adapter.notifyDataSetChanged()
    }

    /**
     * created = true appends the approval-node row (itemtype 99) built from the model's flows and
     * copies. false overwrites the last row's lists and edit flags with those from a condition
     * response.
     */
    private fun updateFlowCells(created: Boolean, model: ApprovalModel) {
        if (created) {
            val kvModel = CellKvModel()
            val keyCell = CellModel()
            kvModel.keyCell = CellModel()
            keyCell.type = 99
            keyCell.setRequired(1)

            kvModel.valueCell = keyCell
            // The node row is marked required. FlowCell gets the fixed subtitles, the copy intro,
            // the edit permissions and the initial flow and copy lists.
            kvModel.flowCell = CellKvModel.FlowCell("审批人已由管理员预设，并将自动去重", model.copyTypeIntro, "审批人已由管理员预设，并将自动去重", "该审批抄送人不可删除"
                    , model.isEditFlow, model.isEditCopy, model.flows, model.copys)

            kvList.add(kvModel)
        } else {
            //刷新最后一项
            val item = kvList.last()
            // The refresh applies only when the last row is the node row. Lists the user added by
            // hand are replaced with the server's lists.
            if (item.itemtype == 99) {
                item.flowCell?.also {
                    it.flowList = model.flows
                    it.setEditFlow(model.isEditFlow)
                    it.copyList = model.copys
                    it.setEditCopy(model.isEditCopy)
                    it.setSubTitleCopy(model.copyTypeIntro)
                }
                adapter.notifyItemChanged(kvList.lastIndex)
            }
        }
    }

    /**
     * 附加文件
     */
    private fun attachFiles(map: HashMap<String, DocumentModel>?) {
        // A null or empty map does nothing. Each document becomes an attachment with a random
        // 7-digit id, and its size is converted for display by GetFilesUtils.
        map?.let {
            if (map.isEmpty()) {
                return@let
            }

            val files = ArrayList<FuJianModel>()

            for (entry in map.entries) {

                val model: FuJianModel = com.smart.android.leaguer.net.model.FuJianModel()
                // A null entry value still adds an attachment, with only its id set.
                model.setId("" + Utility.randomDigits(7))
                val value = entry.value

                value?.also {
                    model.setUrl(it.url)
                    model.size = GetFilesUtils.convertFilesize(it.fileSize)
                    model.title = it.title
                }

                files.add(model)
            }

            // The files go to whichever row is selected when the result arrives, and its value
            // cell is set to the JSON of the full list.
            val selectedValueKv: CellKvModel?
            selectedValueKv = getSelectedKvModel()

            selectedValueKv?.also {

                if (it.fileList == null) {
                    it.fileList = ArrayList()
                }
                it.fileList!!.addAll(files)

                // The value cell is written directly, with no setValueByGson call and no
                // FormEditManager notification, unlike setCellValue.
                it.valueCell?.value = NetUtils.getGson().toJson(it.fileList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 表单值改变时由 [FormEditManager] 通知，刷新选中项并处理联动
     */
    override fun update(observable: Observable?, arg: Any?) {
        // Every reaction below is keyed on the type of the currently selected row. It is null when
        // nothing valid is selected.
        val itemType: Int? = getSelectedKvModel()?.itemtype

        // Text-input rows (102) are not rebound here, so the field being typed into is not
        // redrawn. Their summaries refresh through the debounce instead.
        if (itemType != 102) {
            adapter.notifyItemChanged(FormEditManager.getSelectedPosition())
        }

        // Single-select member rows trigger the attribute fill. Multi-select rows do not. When no
        // row is selected, updateWithMember runs but finds no row and does nothing.
        if (itemType == 107) {
            val selectedKv = getSelectedKvModel()
            if (selectedKv != null) {
                val valueCell = selectedKv.valueCell
                if (valueCell == null || !valueCell.isMemberMulit) {
                    updateWithMember()
                }
            } else {
                updateWithMember()
            }
        }

        if (itemType == 103) {
            //请假类型的UI应该要改变
            checkAnnualLeave()
        }

        // Changing the leave type (103) or the date range (106) may change the punch times, so
        // they are requested again.
        if (itemType == 103 || itemType == 106) {
            //请假类型和周期的UI应该要改变
            updatePunchTime()
        }

        // Member rows (107) re-evaluate conditions inside updateWithMember, and template (116) and
        // node (99) rows are excluded. Every other selected row whose value cell is isUICondition
        // sends the form for a condition check.
        if (!(itemType == 107 || itemType == 116 || itemType == 99)) {
            val selectedKv = getSelectedKvModel()
            selectedKv?.let {
                //如果是人员 应该先进行人员赋值 根据情况调用人员接口赋值完之后在进行 审批条件接口调用
                if (it.valueCell.isUICondition) {
                    saveApprovalValues()
                }
            }
        }
    }

    /**
     * When the selected leave type label is "年假" (annual leave), the remaining quota is fetched
     * and shown in the label as hours. Other labels skip the request.
     */
    private fun checkAnnualLeave() {
        val cell = getSelectedKvModel() ?: return
        val labelModel = cell.labelModel ?: return

        // The match is on the exact label string, so a label with any extra text does not trigger
        // the lookup.
        if (labelModel.label == "年假") {
            // The loading indicator is dismissed on any response. The label changes only when the
            // response succeeds and open() returns true.
            showLoading()
            WorkBenchNet.getPersonnelFalseTime(this, object : INetStdCallback<StdResponse<PersonnelFalseTimeBean>> {
                override fun onResponse(response: StdResponse<PersonnelFalseTimeBean>) {
                    dismissLoading()
                    if (response.isSuccess && response.data.open()) {
                        labelModel.setLabelUI("年假(剩余额度: " + response.data.annualHourUI + "小时)")
                        adapter.notifyItemChanged(FormEditManager.getSelectedPosition())
                    }
                }
            })
        }
    }

    /**
     * Tears down shared state. FormEditManager's selection is reset and this observer removed, so
     * a later form screen does not inherit them, and a pending debounce cannot run on the cleared
     * list.
     */
    override fun onDestroy() {
        super.onDestroy()
        // kvList is cleared here while the adapter still holds the same list.
        kvList.clear()
        FormEditManager.reset()
        FormEditManager.deleteObserver(this)
        handler.removeCallbacks(delayRunnable)
    }

    companion object {

        /**
         * 根据 审批模版的Id 启动 新建表单
         * @param context
         */
        @JvmStatic
        fun startWithId(context: Context, id: Long) {
            // Template launch: only "id" is set, so boolExtra stays false and stype comes from
            // approvalType, which is 0 here because no "obj" is passed.
            val intent = Intent(context, FormCreateActivity::class.java)
            intent.putExtra("id", id)

            context.startActivity(intent)
        }

        /**
         * External launch: "bool" set to true makes loadApproval send longData and stype 0. A
         * longData of 0 leaves the form unloaded.
         */
        @JvmStatic
        fun startWithLongData(context: Context, longData: Long) {
            val intent = Intent(context, FormCreateActivity::class.java)
            intent.putExtra("bool", true)
            intent.putExtra("longData", longData)

            context.startActivity(intent)
        }

    }

}
