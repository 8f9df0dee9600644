/*
 * Lets a user create or edit a custom teaching tool. A form collects a usage range, one photo, a
 * name, an age band, a category and a list of named operations, then sends them to the manage API.
 * The launch type given to start picks the mode; in edit mode the passed ToolInfoDTO is written
 * back into the form. The range, age and category pickers each write into private fields, and save
 * checks those fields in a fixed order, turns them into JSON and calls addRealia or editRealia. A
 * successful save posts a ToolEvent on EventBus and closes the screen.
 */
package com.talverio.android.teachcenter.ui.manage.tool

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.smart.android.net.NetUtils
import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.R2
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.bean.dto.RealiaMatters
import com.talverio.android.teachcenter.bean.dto.ToolInfoDTO
import com.talverio.android.teachcenter.bean.dto.ToolLocalBean
import com.talverio.android.teachcenter.bean.old.AlbumPhoto
import com.talverio.android.teachcenter.common.work.AddRecordMediaInfoFragment
import com.talverio.android.teachcenter.event.ToolEvent
import com.talverio.android.teachcenter.ui.manage.common.AppAccessUtils
import com.talverio.android.teachcenter.ui.manage.common.range.RangeSelectActivity
import com.talverio.android.user.GlobalInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ToolEditActivity : BaseActivity() {
    /**
     * Only visible when the user's access codes pass AppAccessUtils.hasAccessCodeB. Clicking it
     * selects the HQ range (centerType 101).
     */
    @JvmField
    @BindView(R2.id.tv_hq)
    var tvHq: TextView? = null

    /**
     * Opens RangeSelectActivity with request code 10001. Its result switches the range to centers
     * (centerType 100).
     */
    @JvmField
    @BindView(R2.id.tv_center)
    var tvCenter: TextView? = null

    @JvmField
    @BindView(R2.id.ll_photo)
    var llPhoto: LinearLayout? = null

    @JvmField
    @BindView(R2.id.ll_range)
    var llRange: LinearLayout? = null

    @JvmField
    @BindView(R2.id.cl_age)
    var clAge: ConstraintLayout? = null

    @JvmField
    @BindView(R2.id.cl_type)
    var clType: ConstraintLayout? = null

    @JvmField
    @BindView(R2.id.tv_add)
    var tvAdd: TextView? = null

    @JvmField
    @BindView(R2.id.tv_type)
    var tvType: TextView? = null

    @JvmField
    @BindView(R2.id.tv_range)
    var tvRange: TextView? = null

    @JvmField
    @BindView(R2.id.tv_age)
    var tvAge: TextView? = null

    @JvmField
    @BindView(R2.id.rv_action)
    var rvAction: RecyclerView? = null

    /**
     * Checked maps to openState 1 and unchecked to 0 when saving. In edit mode it starts checked
     * when the bean's open is null or 1.
     */
    @JvmField
    @BindView(R2.id.tgbtn_open)
    var tgbtnOpen: ToggleButton? = null

    @JvmField
    @BindView(R2.id.et_name)
    var etName: EditText? = null

    /**
     * 自定义教具原始数据
     */
    private var editBean: ToolInfoDTO? = null

    /**
     * 中心类型
     */
    private var centerType: Int? = null
    /**
     * Selected center ids, sent as organizeJson. They are cleared whenever HQ is chosen, so an HQ
     * save sends an empty JSON array.
     */
    private val organizeIds = ArrayList<Long>()
    private var name: String? = null
    private var typeId: Long? = null
    private var ageId: Int? = null
    private var matterJson: String? = null
    private var imageJson: String? = null
    private var organizeJson: String? = null
    /**
     * Written only by save, from the toggle, just before the request is built.
     */
    private var openState = 0
    private var adapter: ToolEditAdapter? = null
    /**
     * Operation rows shown by ToolEditAdapter. The list always holds at least one row: a blank one
     * at start, after an empty edit bean, or after addEmptyMatter.
     */
    private var matters: MutableList<RealiaMatters>? = null
    private var mediaFragment: AddRecordMediaInfoFragment? = null

    /**
     * 教具选择列表数据
     */
    private var tools: MutableList<ToolLocalBean>? = null
    /**
     * 11001 means add and 11002 means edit. It is read from the "type" extra in initViewsAndBind
     * and decides both the title and which API save calls.
     */
    private var entryType = 0

    /**
     * 当前教具原始数据
     */
    private var originBean: ToolInfoDTO? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_tool_edit
    }

    override fun onInitViews() {
        // The edit branch depends on entryType, adapter and matters, which are all set in
        // initViewsAndBind. That method must therefore have run before this one for the bean to be
        // shown. The cast is not null-safe, so type 11002 needs a ToolInfoDTO in the "bean" extra.
        super.onInitViews()
        if (entryType == 11002) {
            //1.数据回显
            val bean = intent.getSerializableExtra("bean") as ToolInfoDTO
            editBean = bean
            fillForm(bean)
        }
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setRightText("保存")
        setRightClickListener(View.OnClickListener {
            save()
        })
        tvAdd!!.setOnClickListener { addEmptyMatter() }
        //1.获取类型
        val type: Int = intent.getIntExtra("type", 0)
        entryType = type
        setTitleText(if (type == 11001 || type == 11002) "自定义教具" else "")
        //2.检查权限
        val globalInfo = GlobalInfo.getInstance()
        val user = globalInfo.getUser()
        if (AppAccessUtils.hasAccessCodeB(user.getAccessCodes())) {
            tvHq!!.setVisibility(View.VISIBLE)
        } else {
            tvHq!!.setVisibility(View.GONE)
        }
        //3.设置中心类型
        tvHq!!.setOnClickListener(View.OnClickListener {
            centerType = 101
            organizeIds.clear()
            tvCenter!!.setBackgroundResource(R.drawable.bg_range_normal)
            tvHq!!.setBackgroundResource(R.drawable.bg_range_selected)
        })
        tvCenter!!.setOnClickListener(View.OnClickListener {
            RangeSelectActivity.start(
                this, 10001,
                organizeIds
            )
        })
        clAge!!.setOnClickListener(View.OnClickListener { showAgeDialog() })
        clType!!.setOnClickListener(View.OnClickListener {
            // The category dialog needs the category list, so it opens only once loadTools has
            // data, from the cache or from the network.
            loadTools { showTypeDialog() }
        })
        //照片上传
        mediaFragment = AddRecordMediaInfoFragment.newInstanceWithLimit(1, true)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_photo, mediaFragment!!)
        transaction.commit()
        //4.教具操作
        matters = ArrayList()
        matters!!.add(RealiaMatters())
        rvAction!!.setLayoutManager(LinearLayoutManager(this))
        adapter = ToolEditAdapter(this, matters)
        rvAction!!.setAdapter(adapter)
    }

    private fun addEmptyMatter() {
        // Each added row must get a name before saving, because save rejects any row whose name is
        // empty.
        matters!!.add(RealiaMatters())
        adapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored. For code 10001 the ids are replaced with the returned ones.
        // An empty selection clears the ids but leaves centerType and the highlighted button
        // unchanged, so an earlier HQ choice stays in force.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10001 -> if (data != null) {
                    val dataBean = data.getSerializableExtra("data") as RangeSelectActivity.DataBean
                    organizeIds.clear()
                    organizeIds.addAll(dataBean.ids)
                    if (organizeIds.isNotEmpty()) {
                        centerType = 100
                        tvCenter!!.setBackgroundResource(R.drawable.bg_range_selected)
                        tvHq!!.setBackgroundResource(R.drawable.bg_range_normal)
                    }
                }
            }
        }
    }

    //1.获取自定义教具分类
    private fun loadTools(callback: () -> Unit) {
        // Cache hit: a non-empty list calls the callback at once with no spinner.
        if (tools != null && tools!!.isNotEmpty()) {
            callback()
            return
        }
        val observable = TeachCenterApiManager.getManageApi().listRealiaTypeCodes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        showLoading()
        // AutoDispose ties the request to this activity's lifecycle. The spinner is closed in
        // onError and onComplete, not in onNext.
        observable
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : Observer<StdListResponse<ToolLocalBean>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(res: StdListResponse<ToolLocalBean>) {
                    if (res.data != null) {
                        var data: Collection<ToolLocalBean>? =
                            res.data.array
                        // An empty array counts as no data. Then nothing is cached and the
                        // callback is not called, so the dialog silently does not open.
                        if (data == null || data.isEmpty()) data = null
                        if (data != null) {
                            tools = ArrayList()
                            tools!!.addAll(data)
                            callback()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                }
                override fun onComplete() {
                    dismissLoading()
                }
            })
    }

    //提交保存
    private fun save() {
        // organizeJson is built before any check. When a check fails, these fields keep the values
        // from the failed attempt.
        openState = if (tgbtnOpen!!.isChecked) 1 else 0
        name = readText(etName)
        //所属中心ID
        organizeJson = NetUtils.getGson().toJson(organizeIds)
        // Checks run in order: range, photo, name, age, category, then each operation name. The
        // first failure shows its toast and stops the save, so only one message appears per
        // attempt.
        if (centerType == null) {
            ToastUtils.showShort("请选择使用范围")
            return
        }
        if (mediaFragment != null && mediaFragment!!.photoUrls.isEmpty()) {
            ToastUtils.showShort("请上传图片")
            return
        }
        imageJson = NetUtils.getGson().toJson(mediaFragment!!.photoUrls)
        // readText returns null for an empty field, so an empty name is caught here. A name of
        // only spaces is not empty and passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写教具名称")
            return
        }
        if (ageId == null) {
            ToastUtils.showShort("请选择适用年龄")
            return
        }
        if (typeId == null) {
            ToastUtils.showShort("请选择教具分类")
            return
        }
        //matterJson
        for (i in matters!!.indices) {
            if (TextUtils.isEmpty(matters!![i].name)) {
                ToastUtils.showShort("请填写操作名称")
                return
            }
        }
        matterJson = NetUtils.getGson().toJson(matters)
        // Only 11001 and 11002 send a request. Any other entryType passes every check and then
        // does nothing.
        when (entryType) {
            11001 -> {
                val observable = TeachCenterApiManager.getManageApi().addRealia(
                    etName!!.text.toString(),
                    typeId!!,
                    ageId!!,
                    matterJson,
                    imageJson,
                    organizeJson,
                    centerType!!,
                    openState,
                    null
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                showLoading()
                observable
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(object : Observer<StdResponse<*>> {
                        override fun onSubscribe(d: Disposable) {}
                        // The response body is not inspected; any emitted item counts as success.
                        // Listeners of ToolEvent are told, and then the screen closes.
                        override fun onNext(stdResponseStdResponse: StdResponse<*>) {
                            EventBus.getDefault().post(ToolEvent())
                            finish()
                        }

                        // Failures are reported by a toast, and the screen stays open with its
                        // current input.
                        override fun onError(e: Throwable) {
                    dismissLoading()
                    ToastUtils.showShort("保存失败")
                }
                        override fun onComplete() {
                    dismissLoading()
                }
                    })
            }
            11002 -> {
                // editBean is only set in the 11002 path of onInitViews, and its standardRealiaId
                // identifies the tool being updated.
                val observable = TeachCenterApiManager.getManageApi().editRealia(
                    editBean!!.standardRealiaId.toLong(),
                    etName!!.text.toString(),
                    typeId!!.toLong(),
                    ageId!!,
                    matterJson,
                    imageJson,
                    organizeJson,
                    centerType!!,
                    openState,
                    null
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                showLoading()
                observable
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(object : Observer<StdResponse<*>> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(stdResponseStdResponse: StdResponse<*>) {
                            EventBus.getDefault().post(ToolEvent())
                            finish()
                        }

                        override fun onError(e: Throwable) {
                    dismissLoading()
                    ToastUtils.showShort("保存失败")
                }
                        override fun onComplete() {
                    dismissLoading()
                }
                    })
            }
        }
    }

    //1.数据回显
    private fun fillForm(bean: ToolInfoDTO) {
        // Stored for onResume, which loads the tool's image into the photo fragment.
        originBean = bean
        tgbtnOpen!!.setChecked(bean.open == null || bean.open == 1)
        for (i in bean.organizes.orEmpty().indices) {
            organizeIds.add(bean.organizes[i].organizeId)
        }
        centerType = bean.centerType
        // Only centerType 100 keeps the bean's organize ids and highlights the center button. Any
        // other value, null included, highlights HQ and clears the ids, while centerType still
        // keeps the bean's value.
        if (centerType != null && centerType == 100) {
            tvCenter!!.setBackgroundResource(R.drawable.bg_range_selected)
            tvHq!!.setBackgroundResource(R.drawable.bg_range_normal)
            if (bean.organizes != null) {
                organizeIds.clear()
                for (i in bean.organizes.indices) {
                    organizeIds.add(bean.organizes[i].organizeId)
                }
            }
        } else {
            tvHq!!.setBackgroundResource(R.drawable.bg_range_selected)
            tvCenter!!.setBackgroundResource(R.drawable.bg_range_normal)
            organizeIds.clear()
        }
        etName!!.setText(bean.name)
        ageId = bean.age
        // ageMap knows codes 100 to 104. Any other code gets no label, so the age text is set to
        // null.
        tvAge!!.setText(ageMap[bean.age])
        typeId = bean.realiaTypeCodeId
        val names = bean.typeNames
        if (names != null) {
            // Example: ["Toys", "Blocks"] becomes "Toys/Blocks/", and the trailing slash is then
            // cut off to give "Toys/Blocks". A result of one character or less, such as "/",
            // leaves tvType unchanged.
            var content = ""
            for (str in names) {
                content = "$content$str/"
            }
            if (content.length > 1) {
                content = content.substring(0, content.length - 1)
                tvType!!.setText(content)
            }
        }
        // The bean's operations replace the default blank row. An empty list gets one blank row
        // back so the form is never empty.
        matters!!.clear()
        if (bean.realiaMatters.isEmpty()) {
            matters!!.add(RealiaMatters())
        } else {
            matters!!.addAll(bean.realiaMatters)
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * One-shot flag, so the stored image is pushed into the fragment only on the first resume that
     * has one, and not again on later resumes.
     */
    private var needLoadImage = true
    override fun onResume() {
        super.onResume()
        // Only the first URL of originBean.image is loaded into the fragment, as a one-photo
        // RecordBean. imageJson is set from the whole list here, but save rebuilds it from the
        // fragment's photoUrls.
        if (needLoadImage && originBean != null && originBean!!.image != null && originBean!!.image.isNotEmpty()) {
            needLoadImage = false
            imageJson = NetUtils.getGson().toJson(originBean!!.image)
            val bean = RecordBean()
            val photos = ArrayList<AlbumPhoto>()
            val photo = AlbumPhoto()
            photo.url = originBean!!.image[0]
            photos.add(photo)
            bean.photos = photos
            mediaFragment!!.loadRecord(bean)
        }
    }

    //选择年龄
    private fun showAgeDialog() {
        val fragment: AgeSelectDialogFragment = AgeSelectDialogFragment.newInstance()
        fragment.setSelectAgeListener(object : AgeSelectDialogFragment.SelectAgeListener {
            // The dialog supplies both the label and the code. The code becomes ageId, the value
            // save checks and sends.
            override fun onAgeSelected(age: String, ageId: Int) {
                tvAge!!.text = age
                this@ToolEditActivity.ageId = ageId
            }
        })
        fragment.show(supportFragmentManager, "AgeSelect")
    }

    //选择类型
    private fun showTypeDialog() {
        // The cast needs tools to be an ArrayList. That holds because loadTools builds it as one
        // and only calls this after filling it.
        val fragment: ToolTypeSelectDialogFragment = ToolTypeSelectDialogFragment.newInstance(
            tools as ArrayList<ToolLocalBean>
        )
        fragment.setSelectTypeListener(object : ToolTypeSelectDialogFragment.SelectTypeListener {
            override fun onTypeSelected(typeName: String?, typeId: Long) {
                // typeId from this dialog replaces the realiaTypeCodeId loaded from an edit bean.
                // The shown text becomes the single picked name in place of the joined path.
                tvType!!.setTextKeepState(typeName)
                this@ToolEditActivity.typeId = typeId
            }
        })
        fragment.show(supportFragmentManager, "TypeSelect")
    }

    /**
     * Maps the age codes that ageId takes to display labels. It is used only to show the stored
     * age of an edit bean.
     */
    private val ageMap: HashMap<Int, String> by lazy {
        val map = HashMap<Int, String>()
        map[100] = "0-1岁"
        map[101] = "1-1.5岁"
        map[102] = "1.5-3岁"
        map[103] = "3-6岁"
        map[104] = "0-6岁"
        map
    }

    companion object {
        //自定义教具编辑
        //可以复用为教具添加
        @JvmStatic
        fun start(
            context: Context,
            type: Int,
            title: String?,
            bean: ToolInfoDTO?
        ) {
            val intent = Intent(context, ToolEditActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    /**
     * Converts an empty field to null so callers can treat blank and missing alike. The !! means a
     * null view throws.
     */
    private fun readText(text: EditText?): String? {
        return if (!TextUtils.isEmpty(text!!.text)) text.text.toString() else null
    }
}
