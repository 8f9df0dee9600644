/*
 * Shows and submits one student's daily health check, either the morning check (type 100) or the
 * all-day observation (type 103), for a StudentHealthDTO passed in under the "data" extra.
 * initViewsAndBind reads the DTO, shows only the sections for that check type, and wires the sync
 * toggle and the temperature field. For an already signed record it calls fillForm, which loads
 * the stored values and enables or locks the inputs. Saving runs onSaveClick (validation), then
 * showSaveConfirm (dialog), then save, which reads every field and calls the edit or add API; on
 * success it posts StudentHealthDataEvent and finishes. The temperature, updatable and unsigned
 * fields carry state between these steps and the back-press handling.
 */
package com.talverio.android.teachcenter.ui.manage.health.student

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO
import com.talverio.android.teachcenter.event.StudentHealthDataEvent
import com.talverio.android.teachcenter.widget.NumWordEditText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class StudentPunchInActivity : BaseActivity() {

    var studentId = 0L                  //学生id
    var checkType = 0                   //打卡类型
    /**
     * Value parsed from the temperature field, where 0 means no value; save sends it as
     * hundredths, so 36.5 is sent as 3650.
     */
    var temperature = 0.0f              //体温
    var studentHealthId = 0L            //学生健康档案id
    /**
     * Exposes updatable only, so save calls the edit API exactly when the record was judged
     * editable in initViewsAndBind.
     */
    val isEditable                              //判断是否可进行编辑
        get() = updatable
    /**
     * Set once in initViewsAndBind; it also decides, with unsigned, whether back press asks before
     * leaving.
     */
    private var updatable = false                       //可编辑状态以及保存按钮是否显示
    private var unsigned = false                        //未打卡

    companion object {
        private const val CHECK_MORNING = 100           //晨检
        private const val CHECK_ALL_DAY = 103           //全日观察

        /**
         * The DTO is put as a Serializable extra under "data", the key and type that
         * initViewsAndBind casts back.
         */
        fun start(context: Context, dto: StudentHealthDTO) {
            context.startActivity(
                Intent(context, StudentPunchInActivity::class.java)
                    .putExtra("data", dto)
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_student_punch_in

    override fun onInitViews() {
        super.onInitViews()
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        // The cast is non-null, so starting this activity without a StudentHealthDTO under "data"
        // throws here; start() supplies it.
        val dto = intent.getSerializableExtra("data") as StudentHealthDTO
        studentId = dto.studentId
        checkType = dto.checkType
        // Only types 100 and 103 set a title and tv_confirm visibility; any other type keeps the
        // layout defaults. The morning check hides tv_confirm because its save button is in the
        // title bar.
        if (checkType == CHECK_MORNING) {
            setTitleText("晨检")
            val check = findViewById<TextView>(R.id.tv_confirm)
            check.visibility= View.GONE
        }else if (checkType== CHECK_ALL_DAY){
            setTitleText("全日观察")
            val check = findViewById<TextView>(R.id.tv_confirm)
            check.visibility= View.VISIBLE
        }
        //基本信息
        val dot = findViewById<LinearLayout>(R.id.ll_baseInfo)
        // Visibility is split by type: the morning check shows the base info, mouth, skin, parent
        // and implementation groups, and the all-day type shows the appetite, urinate and sleep
        // groups.
        dot.visibility = if (checkType == CHECK_MORNING) View.VISIBLE else View.GONE
        //口腔
        val spirit = findViewById<ConstraintLayout>(R.id.cl_mouth)
        spirit.visibility = if (checkType == CHECK_MORNING) View.VISIBLE else View.GONE
        //皮肤
        val mouth = findViewById<ConstraintLayout>(R.id.cl_skin)
        mouth.visibility = if (checkType == CHECK_MORNING) View.VISIBLE else View.GONE
        //症状
        val skin = findViewById<ConstraintLayout>(R.id.cl_parent)
        skin.visibility = if (checkType == CHECK_MORNING) View.VISIBLE else View.GONE
        //实施
        val symptoms = findViewById<ConstraintLayout>(R.id.cl_implementation)
        symptoms.visibility = if (checkType == CHECK_MORNING) View.VISIBLE else View.GONE
        //食欲
        val abnormity = findViewById<ConstraintLayout>(R.id.cl_appetite)
        abnormity.visibility = if (checkType == CHECK_ALL_DAY) View.VISIBLE else View.GONE
        //大小便
        val disposal = findViewById<ConstraintLayout>(R.id.cl_urinate)
        disposal.visibility = if (checkType == CHECK_ALL_DAY) View.VISIBLE else View.GONE
        //睡眠
        val implement = findViewById<ConstraintLayout>(R.id.cl_sleep)
        implement.visibility = if (checkType == CHECK_ALL_DAY) View.VISIBLE else View.GONE
        //同步开关
        findViewById<ToggleButton>(R.id.tgbtn_syn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Turning sync on shows the divider and remind row and checks remind; turning it
                // off hides both and unchecks remind.
                findViewById<View>(R.id.line1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_remind).visibility = View.VISIBLE
                findViewById<ToggleButton>(R.id.tgbtn_remind).isChecked = true
            } else {
                findViewById<View>(R.id.line1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_remind).visibility = View.GONE
                findViewById<ToggleButton>(R.id.tgbtn_remind).isChecked = false
            }
        }
        //体温输入监听
        findViewById<EditText>(R.id.et_temperature).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text with the ℃ suffix is the display form written by the focus listener or
                // fillForm, so it is not reparsed and temperature keeps its current value.
                if (findViewById<EditText>(R.id.et_temperature).text.toString().contains("℃")) {
                    return
                }
                // Input longer than four characters, e.g. "36.55", is cut to "36.5". setText runs
                // this watcher again, and that pass parses the shorter text; the cursor is then
                // moved to the end.
                if (findViewById<EditText>(R.id.et_temperature).text.toString().length > 4) {
                    findViewById<EditText>(R.id.et_temperature).setText(
                        findViewById<EditText>(R.id.et_temperature).text.toString().substring(0, 4)
                            .toString()
                    )
                    findViewById<EditText>(R.id.et_temperature).setSelection(findViewById<EditText>(R.id.et_temperature).text.length)
                    return
                }
                // Empty or unparsable text gives 0, which onSaveClick treats as a missing
                // temperature.
                if (findViewById<EditText>(R.id.et_temperature).text.isNullOrEmpty()) {
                    temperature = 0f
                } else {
                    temperature =
                        findViewById<EditText>(R.id.et_temperature).text.toString().toFloatOrNull() ?: 0f
                }
            }
        })

        //体温焦点监听
        findViewById<EditText>(R.id.et_temperature).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // On focus the bare float is written, e.g. "36.5", which the watcher parses
                    // again; on losing focus "36.5℃" is written. The toInt() test skips both cases
                    // for values below 1, such as 0.5.
                    if (temperature.toInt() != 0) {
                        findViewById<EditText>(R.id.et_temperature).setText(temperature.toString())
                    }
                } else {
                    if (temperature.toInt() != 0) {
                        findViewById<EditText>(R.id.et_temperature).setText(temperature.toString() + "℃")
                    }
                }
            }

        //对头像、名字进行赋值
        findViewById<ImageView>(R.id.iv_avatar).setImageResource(
            when (dto.studentSex
            ) {
                // Sex codes 101 and 100 both give the boy avatar; every other code gets the
                // default one.
                101, 100 -> {
                    R.drawable.ic_avatar_boy
                }
                else -> {
                    R.drawable.ic_avatar_default
                }
            }
        )
        findViewById<TextView>(R.id.tv_name).text = dto.studentName
        //记录时间
        findViewById<TextView>(R.id.tv_record_time).text = DateTime.getCurrentDate()
        //已打卡且未锁定时可编辑
        updatable = dto.isSign() == 1 && dto.unedit == 0 && DateTime.isToday(dto.time)
        // Any isSign() value other than 1 counts as unsigned, which makes back press ask for
        // confirmation.
        unsigned = dto.isSign() != 1
        // Only signed records are loaded into the form; unsigned ones start empty with temperature
        // 0.
        if (dto.isSign() == 1) {
            //结果界面
            fillForm(dto)
        }
        studentHealthId = dto.studentHealthId
        // The title save button appears only for the morning type, and only on a record with
        // isSign() == 0 or one that is editable. A record whose isSign() is neither 0 nor 1 gets
        // no button.
        if (checkType == CHECK_MORNING && (dto.isSign() == 0 || updatable)) {
            setRightText("保存")
            setRightClickListener {
                onSaveClick()
            }
        }
        // Always wired; it is reachable only where tv_confirm is visible, which for signed records
        // fillForm limits to editable all-day ones.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onSaveClick()
        }
    }


    /**
     * 晨检时返回开关状态（选中为1，否则为0），其它类型返回null
     */
    private fun ToggleButton.toggleValue(): Int? = if (checkType == CHECK_MORNING) {
        // Outside the morning check, sync and remind are sent as null.
        if (isChecked) 1 else 0
    } else {
        null
    }

    /**
     * 提交打卡数据
     */
    private fun save() {
        // showLoading is paired with dismissLoading in the finally block below, so loading ends
        // whether the request returns or throws.
        showLoading()
        // The Main dispatcher is used because every field value is read from views inside this
        // coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            //获取API
            val api = TeachCenterApiManager.getHealthApi()
            //参数数据

            //同步
            val sync =
                findViewById<ToggleButton>(R.id.tgbtn_syn).toggleValue()
            //提醒
            val remind = findViewById<ToggleButton>(R.id.tgbtn_remind).toggleValue()
            //体温
            val mTemperature = Math.round(temperature * 100).toLong()
            //精神
            val mSpirit =
                findViewById<NumWordEditText>(R.id.et_spirit).getContent()
            //皮肤
            val mSkin =
                findViewById<NumWordEditText>(R.id.et_skin).getContent()
            //操作
            val mAction =
                findViewById<NumWordEditText>(R.id.et_action).getContent()
            //实施
            val mImplementation =
                findViewById<NumWordEditText>(R.id.et_implementation).getContent()
            //症状
            val mParent =
                findViewById<NumWordEditText>(R.id.et_parent).getContent()
            //食欲
            val mAppetite =
                findViewById<NumWordEditText>(R.id.et_appetite).getContent()
            //睡眠
            val mSleep =
                findViewById<NumWordEditText>(R.id.et_sleep).getContent()
            //大小便
            val mUrinate =
                findViewById<NumWordEditText>(R.id.et_urinate).getContent()
            //口腔
            val mMouth =
                findViewById<NumWordEditText>(R.id.et_mouth).getContent()
            //其它
            val mOther =
                findViewById<NumWordEditText>(R.id.et_other).getContent()

            // Any exception becomes a null response and is handled like a failed call: nothing is
            // shown and the screen stays open.
            val response = try {
                // An editable record is updated through studentHealthId; otherwise a new one is
                // added with checkType and studentId. Temperature goes in hundredths, e.g. 36.5f *
                // 100 rounds to 3650. The null argument sits in the same slot in both calls.
                if (isEditable) {
                    api.editStudentHealth(
                        sync,
                        remind,
                        studentHealthId,
                        mTemperature,
                        mSpirit,
                        mSkin,
                        mAction,
                        mImplementation,
                        mParent,
                        mAppetite,
                        mSleep,
                        mUrinate,
                        mMouth,
                        null,
                        mOther
                    )
                } else {
                    api.addStudentHealth(
                        sync,
                        remind,
                        mTemperature,
                        mSpirit,
                        mSkin,
                        mAction,
                        mImplementation,
                        mParent,
                        mAppetite,
                        mSleep,
                        mUrinate,
                        mMouth,
                        null,
                        mOther,
                        checkType,
                        studentId
                    )
                }
            } catch (e: Exception) {
                null
            } finally {
                dismissLoading()
            }

            // A thrown request or a non-2xx HTTP status ends the coroutine here without a message.
            if (response == null || !response.isSuccessful) return@launch
            val result = response.body()
            // Only a body whose isSuccess() is true posts StudentHealthDataEvent for listeners and
            // closes the screen; otherwise the activity stays open.
            if (result?.isSuccess()!!) {
                EventBus.getDefault().post(StudentHealthDataEvent())
                finish()
            }
        }
    }

    /**
     * 保存打卡数据的校验
     */
    private fun onSaveClick() {
        // Checks run in this fixed order and stop at the first gap with a toast. They run for both
        // check types, including fields in sections that initViewsAndBind hides for the current
        // type. A null from getContent() counts as empty.
        if (temperature == 0.0f) {
            ToastUtils.showShort("请输入体温")
            return
        }
        if (findViewById<NumWordEditText>(R.id.et_spirit).getContent() == null) {
            ToastUtils.showShort("请输入精神")
            return
        }
        if (findViewById<NumWordEditText>(R.id.et_mouth).getContent() == null) {
            ToastUtils.showShort("请输入口腔")
            return
        }
        if (findViewById<NumWordEditText>(R.id.et_skin).getContent() == null) {
            ToastUtils.showShort("请输入皮肤")
            return
        }
        if (findViewById<NumWordEditText>(R.id.et_appetite).getContent() == null) {
            ToastUtils.showShort("请输入食欲")
            return
        }
        if (findViewById<NumWordEditText>(R.id.et_urinate).getContent() == null) {
            ToastUtils.showShort("请输入大小便")
            return
        }
        if (findViewById<NumWordEditText>(R.id.et_sleep).getContent() == null) {
            ToastUtils.showShort("请输入睡眠")
            return
        }
        // Passing every check only opens the confirmation dialog; save() runs from there.
        showSaveConfirm()

    }

    /**
     * 填充结果编辑界面
     */
    private fun fillForm(dto: StudentHealthDTO) {
        //开始对界面的编辑状态进行控制
        findViewById<TextView>(R.id.tv_confirm).visibility =
            if (isEditable && checkType == CHECK_ALL_DAY) {
                View.VISIBLE
            } else {
                View.GONE
            }
        //同步
        findViewById<ToggleButton>(R.id.tgbtn_syn).isEnabled = isEditable
        //提醒
        findViewById<ToggleButton>(R.id.tgbtn_remind).isEnabled = isEditable
        //顶部间距
        findViewById<View>(R.id.view_topSpace).visibility =
            if (isEditable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        //体温
        findViewById<EditText>(R.id.et_temperature).isEnabled = isEditable
        //精神
        findViewById<NumWordEditText>(R.id.et_spirit).isEnabled = isEditable
        //口腔
        findViewById<NumWordEditText>(R.id.et_mouth).isEnabled = isEditable
        //皮肤
        findViewById<NumWordEditText>(R.id.et_skin).isEnabled = isEditable
        //其它
        findViewById<NumWordEditText>(R.id.et_other).isEnabled = isEditable
        //症状
        findViewById<NumWordEditText>(R.id.et_parent).isEnabled = isEditable
        //操作
        findViewById<NumWordEditText>(R.id.et_action).isEnabled = isEditable
        //实施
        findViewById<NumWordEditText>(R.id.et_implementation).isEnabled = isEditable
        //食欲
        findViewById<NumWordEditText>(R.id.et_appetite).isEnabled = isEditable
        //大小便
        findViewById<NumWordEditText>(R.id.et_urinate).isEnabled = isEditable
        //睡眠
        findViewById<NumWordEditText>(R.id.et_sleep).isEnabled = isEditable

        // Stored temperature is in hundredths, so 3650 becomes 36.5. It is set directly because
        // the field text below carries ℃, which the watcher skips. The !! throws if a signed
        // record has no temperature.
        temperature = dto.temperature!! / 100.0f
        //同步
        findViewById<ToggleButton>(R.id.tgbtn_syn).isChecked = dto.isSync() == 1
        findViewById<LinearLayout>(R.id.ll_remind).visibility =
            if (dto.isSync() == 1) View.VISIBLE else View.GONE
        findViewById<ToggleButton>(R.id.tgbtn_remind).isChecked = dto.remind == 1
        //体温
        findViewById<EditText>(R.id.et_temperature).setText((dto.temperature!! / 100.0).toString() + "℃")
        //精神
        findViewById<NumWordEditText>(R.id.et_spirit).setText(dto.spirit)
        //口腔
        findViewById<NumWordEditText>(R.id.et_mouth).setText(dto.mouth)
        //皮肤
        findViewById<NumWordEditText>(R.id.et_skin).setText(dto.skin)
        //其它
        findViewById<NumWordEditText>(R.id.et_other).setText(dto.other)
        //症状
        findViewById<NumWordEditText>(R.id.et_parent).setText(dto.symptoms)
        //操作
        findViewById<NumWordEditText>(R.id.et_action).setText(dto.operation)
        //实施
        findViewById<NumWordEditText>(R.id.et_implementation).setText(dto.implementation)
        //食欲
        findViewById<NumWordEditText>(R.id.et_appetite).setText(dto.appetite)
        //大小便
        findViewById<NumWordEditText>(R.id.et_urinate).setText(dto.urinate)
        //睡眠
        findViewById<NumWordEditText>(R.id.et_sleep).setText(dto.sheep)
    }

    /**
     * 保存提醒弹窗的显示
     */
    private fun showSaveConfirm() {
        // The keyboard is closed before the dialog so a focused field does not stay open over it.
        hideSoftInput()
        val builder = TraditionDialog.Builder(this)
        builder.setMessage("保存之后不支持修改，是否保存")
        builder.setPositiveTextColor(resources.getColor(R.color.dialog_confirm))
        // The confirming callback is attached through setNegativeButton labelled 确定; this dialog
        // is the only place that calls save().
        builder.setNegativeButton("确定") { _, _ ->
            save()
        }
        TraditionDialog.create(builder).show()
    }

    override fun onBackPressed() {
        // A signed, non-editable record leaves directly. Unsigned or editable ones first ask
        // 确认退出编辑？, and confirming calls finish().
        if (!updatable && !unsigned) {
            super.onBackPressed()
        } else {
            val builder = TraditionDialog.Builder(this)
            builder.setMessage("确认退出编辑？")
            builder.setPositiveTextColor(resources.getColor(R.color.dialog_confirm))
            builder.setNegativeButton("确定") { _, _ ->
                finish()
            }
            TraditionDialog.create(builder).show()
        }
    }
}
