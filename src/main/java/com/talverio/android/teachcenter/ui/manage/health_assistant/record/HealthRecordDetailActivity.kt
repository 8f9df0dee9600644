/*
 * Shows and saves one child's morning health check for a given day. start packs the record and the
 * day into the intent; initViewsAndBind reads them back, wires the inputs, and fills the form
 * through bindRecord only when the record already carries a temperature. The temperature field
 * keeps the float temperature in step with its text, while the spirit, mouth, skin and other rows
 * take their values from one shared select dialog. Pressing save checks the form in a fixed order
 * and calls saveData, which edits the stored record or adds a new one depending on hasTemperature,
 * and on success posts StudentHealthDataEvent and closes.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.lifecycle.lifecycleScope
import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.smart.android.utils.ToastUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO
import com.talverio.android.teachcenter.event.StudentHealthDataEvent
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.ViewUtils
import com.talverio.android.teachcenter.widget.NumWordEditText
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HealthRecordDetailActivity : BaseActivity() {

    var studentId: Long = 0//孩子id
        private set
    /**
     * Degrees as typed, e.g. 36.5. It is 0 when the field is empty or cannot be parsed, and it is
     * sent to the server in hundredths.
     */
    var temperature = 0f//体温

    /**
     * Becomes true only when the incoming record already has a temperature, and then saveData
     * edits instead of adding.
     */
    var hasTemperature = false//是否录入过体温
        private set
    var day: Long = 0
        private set
    /**
     * Sent only on the edit path of saveData.
     */
    var studentHealthId: Long = 0
        private set

    companion object {
        /**
         * The keys "data" and "day" must match the ones read in initViewsAndBind, where the record
         * is read back with getSerializableExtra and cast.
         */
        fun start(context: Context, studentHealthDTO: StudentHealthDTO, day: Long) {
            val intent = Intent(context, HealthRecordDetailActivity::class.java)
            intent.putExtra("data", studentHealthDTO)
            intent.putExtra("day", day)
            context.startActivity(intent)
        }
    }

    /**
     * Both bounds are in degrees and are multiplied by 100 before they are compared with a reading
     * in hundredths.
     */
    private val highTemperature = 37.3f//正常体温范围
    private val lowTemperature = 34.0f//正常体温范围

    /**
     * A checked button gives 1 and an unchecked one gives 0.
     */
    private fun getToggleValue(button: ToggleButton): Int? =
        if (button.isChecked) 1 else 0

    // temperature is given in hundredths of a degree
    private fun isTemperatureAbnormal(temperature: Long): Boolean {
        // For example, 37.5 becomes 3750, which is above 3730, so it is abnormal; 36.5 becomes
        // 3650, which is normal; 33.9 becomes 3390, which is below 3400, so it is abnormal.
        return temperature > highTemperature * 100 || temperature < lowTemperature * 100
    }

    private fun saveData() {
        lifecycleScope.launch(exceptionHandler) {
            showLoading()
            val response = try {
                // The choice is made by hasTemperature alone: an existing reading means an edit,
                // and no reading means a new record.
                if (hasTemperature) {
                    // The temperature is rounded to hundredths, so 36.5 is sent as 3650. Only this
                    // call passes studentHealthId.
                    TeachCenterApiManager.getHealthApi().editMorningStudentHealth(
                        day, getToggleValue(findViewById(R.id.tgbtn_syn)), getToggleValue(findViewById(R.id.tgbtn_remind)),
                        studentHealthId, Math.round(temperature * 100).toLong(),
                        findViewById<TextView>(R.id.tv_spirit).text.toString(),
                        findViewById<TextView>(R.id.tv_skin).text.toString(),
                        findViewById<NumWordEditText>(R.id.et_operation).getContent(),
                        findViewById<NumWordEditText>(R.id.et_implementation).getContent(),
                        findViewById<NumWordEditText>(R.id.et_symptoms).getContent(),
                        null, null, null,
                        findViewById<TextView>(R.id.tv_mouth).text.toString(),
                        null,
                        findViewById<TextView>(R.id.tv_other).text.toString()
                    )
                } else {
                    // Instead of studentHealthId, the add call ends with the value 100 and the
                    // studentId read from the intent.
                    TeachCenterApiManager.getHealthApi().addMorningStudentHealth(
                        day, getToggleValue(findViewById(R.id.tgbtn_syn)), getToggleValue(findViewById(R.id.tgbtn_remind)),
                        Math.round(temperature * 100).toLong(),
                        findViewById<TextView>(R.id.tv_spirit).text.toString(),
                        findViewById<TextView>(R.id.tv_skin).text.toString(),
                        findViewById<NumWordEditText>(R.id.et_operation).getContent(),
                        findViewById<NumWordEditText>(R.id.et_implementation).getContent(),
                        findViewById<NumWordEditText>(R.id.et_symptoms).getContent(),
                        null, null, null,
                        findViewById<TextView>(R.id.tv_mouth).text.toString(),
                        null,
                        findViewById<TextView>(R.id.tv_other).text.toString(),
                        100, studentId
                    )
                }
            } finally {
                dismissLoading()
            }
            // Loading is dismissed before the result is inspected, so it closes on both success
            // and failure responses, and on an exception thrown from the request, which goes to
            // exceptionHandler.
            if (response.isSuccessful) {
                val data = response.body()
                // A null body throws instead of showing the failure toast; a body whose isSuccess
                // is false shows the toast and keeps the screen open.
                if (data?.isSuccess ?: throw NullPointerException()) {
                    ToastUtils.showShort("保存成功")
                    // The event is posted only after a successful save, and before finish.
                    EventBus.getDefault().post(StudentHealthDataEvent())
                    finish()
                } else {
                    ToastUtils.showShort("保存失败")
                }
            } else {
                ToastUtils.showShort("保存失败")
            }
        }
    }

    /**
     * A single dialog instance serves all four selectable rows.
     */
    private val selectDialog = UsualSelectDialogFragment.newInstance()
    private fun showSelectDialog(view: TextView) {
        // The listener is replaced on every call, so a pick goes to the row tapped last. Picking
        // 异常 colours the text as abnormal, and any other value sets it back to the normal colour.
        selectDialog.listener = (object : UsualSelectDialogFragment.SelectListener {
            override fun onSelected(str: String) {
                view.text = str
                if (str == "异常") {
                    view.setTextColor(resources.getColor(R.color.text_abnormal))
                } else {
                    view.setTextColor(resources.getColor(R.color.text_normal))
                }
            }
        })
        selectDialog.show(supportFragmentManager, "UsualSelectDialog")
    }


    /**
     * dto.temperature must be non-null, which the caller checks before calling this method.
     */
    private fun bindRecord(dto: StudentHealthDTO) {

        // The stored value is in hundredths, so 3680 becomes 36.8.
        temperature = dto.temperature!! / 100f

        // The listener on tgbtn_syn is attached before this runs, so a change here forces remind
        // on or off; tgbtn_remind is set afterwards, so the record's own remind value wins.
        findViewById<ToggleButton>(R.id.tgbtn_syn).isChecked = dto.isSync() == 1
        findViewById<LinearLayout>(R.id.ll_remind).visibility =
            if (dto.isSync() == 1) View.VISIBLE else View.GONE
        findViewById<ToggleButton>(R.id.tgbtn_remind).isChecked = dto.remind == 1
        // Locale.US keeps the decimal point a dot. The text contains ℃, so the watcher parses it
        // back into temperature.
        findViewById<EditText>(R.id.et_temperature).setText(String.format(Locale.US, "%.1f℃", this.temperature))

        if (isTemperatureAbnormal(dto.temperature!!)) {
            findViewById<EditText>(R.id.et_temperature).setTextColor(resources.getColor(R.color.text_abnormal))
        } else {
            findViewById<EditText>(R.id.et_temperature).setTextColor(resources.getColor(R.color.text_normal))
        }

        // Only the abnormal colour is set here, so a normal value keeps the colour the view
        // already has.
        if (!TextUtils.isEmpty(dto.spirit) && "异常" == dto.spirit) {
            findViewById<TextView>(R.id.tv_spirit).setTextColor(resources.getColor(R.color.text_abnormal))
        }
        findViewById<TextView>(R.id.tv_spirit).text = dto.spirit

        if (!TextUtils.isEmpty(dto.mouth) && "异常" == dto.mouth) {
            findViewById<TextView>(R.id.tv_mouth).setTextColor(resources.getColor(R.color.text_abnormal))
        }
        findViewById<TextView>(R.id.tv_mouth).text = dto.mouth

        if (!TextUtils.isEmpty(dto.skin) && "异常" == dto.skin) {
            findViewById<TextView>(R.id.tv_skin).setTextColor(resources.getColor(R.color.text_abnormal))
        }
        findViewById<TextView>(R.id.tv_skin).text = dto.skin

        if (!TextUtils.isEmpty(dto.other) && "异常" == dto.other) {
            findViewById<TextView>(R.id.tv_other).setTextColor(resources.getColor(R.color.text_abnormal))
        }
        findViewById<TextView>(R.id.tv_other).text = dto.other

        findViewById<NumWordEditText>(R.id.et_symptoms).setText(dto.symptoms)
        findViewById<NumWordEditText>(R.id.et_operation).setText(dto.operation)
        findViewById<NumWordEditText>(R.id.et_implementation).setText(dto.implementation)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_record_detail
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("晨检")
        setRightText("保存")
        setRightClickListener(View.OnClickListener {
            // A repeated tap on the same view is ignored.
            if (ViewUtils.isRepeatClick(it.id)) {
                return@OnClickListener
            }
            // The checks run in order: temperature, spirit, mouth, then skin. The first one that
            // fails shows a toast and stops the save, and the other row is never required. A field
            // whose text cannot be parsed also fails here, because its reading is 0.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_temperature).text) || temperature == 0f) {
                showToast("请输入体温")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_spirit).text)) {
                showToast("请选择精神")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_mouth).text)) {
                showToast("请选择口腔")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_skin).text)) {
                showToast("请选择皮肤")
                return@OnClickListener
            }

            saveData()
        })

        val data = intent.getSerializableExtra("data") as StudentHealthDTO

        // day is 0 when the extra is absent.
        day = intent.getLongExtra("day", 0)
        studentId = data.studentId

        // Switching sync on shows the remind row and its divider and turns remind on; switching it
        // off hides both and turns remind off.
        findViewById<ToggleButton>(R.id.tgbtn_syn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<View>(R.id.line1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_remind).visibility = View.VISIBLE
                findViewById<ToggleButton>(R.id.tgbtn_remind).isChecked = true
            } else {
                findViewById<View>(R.id.line1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_remind).visibility = View.GONE
                findViewById<ToggleButton>(R.id.tgbtn_remind).isChecked = false
            }
        }
        findViewById<EditText>(R.id.et_temperature).addTextChangedListener(object : TextWatcher {
            // This runs before the new text is parsed, so it colours the field by the previous
            // reading.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isTemperatureAbnormal(Math.round(temperature * 100).toLong())) {
                    findViewById<EditText>(R.id.et_temperature).setTextColor(resources.getColor(R.color.text_abnormal))
                } else {
                    findViewById<EditText>(R.id.et_temperature).setTextColor(resources.getColor(R.color.text_normal))
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Text that holds "℃" is parsed without the unit, since toFloat cannot read the unit
            // and would otherwise reset temperature to 0.
            override fun afterTextChanged(editable: Editable?) {
                val unitText = findViewById<EditText>(R.id.et_temperature).text.toString()
                if (unitText.contains("℃")) {
                    temperature = unitText.replace("℃", "").toFloatOrNull() ?: 0f
                }
                // Text without the unit is limited to 4 characters; for example, "36.55" is cut to
                // "36.5". The setText call runs this watcher again, and that second pass parses
                // the shortened text, after which the cursor is moved to the end.
                if (!findViewById<EditText>(R.id.et_temperature).text.toString().contains("℃")) {
                    if (findViewById<EditText>(R.id.et_temperature).text.toString().length > 4) {
                        findViewById<EditText>(R.id.et_temperature).setText(findViewById<EditText>(R.id.et_temperature).text.toString().substring(0, 4))
                        findViewById<EditText>(R.id.et_temperature).setSelection(findViewById<EditText>(R.id.et_temperature).text.length)
                    } else {
                        // An empty field gives 0, and so does text that cannot be parsed, such as
                        // ".".
                        temperature = if (findViewById<EditText>(R.id.et_temperature).text.isNullOrEmpty()) {
                            0f
                        } else {
                            try {
                                findViewById<EditText>(R.id.et_temperature).text.toString().toFloat()
                            } catch (e: Throwable) {
                                0f
                            }
                        }
                        if (isTemperatureAbnormal(Math.round(temperature * 100).toLong())) {

                            findViewById<EditText>(R.id.et_temperature).setTextColor(resources.getColor(R.color.text_abnormal))
                        } else {
                            findViewById<EditText>(R.id.et_temperature).setTextColor(resources.getColor(R.color.text_normal))

                        }
                    }

                }

            }


        })
        findViewById<EditText>(R.id.et_temperature).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    // The unit is appended only for a non-zero reading, so an empty or unparsable
                    // field keeps its text. The save check asks for input while the reading is 0.
                    if (temperature.toInt() != 0) {
                        // Float's toString formats the number, so 36.5 becomes "36.5℃". setText
                        // runs the watcher again, which parses the value through the ℃ branch.
                        findViewById<EditText>(R.id.et_temperature).setText("${temperature}℃")
                    }
                }
            }
        }
        // Sex codes 100 and 101 show the student avatar, and every other code shows the default
        // one.
        findViewById<ImageView>(R.id.iv_avatar).setImageResource(
            if (data.studentSex == 101 || data.studentSex == 100) R.drawable.ic_avatar_student
            else R.drawable.ic_avatar_default
        )

        findViewById<TextView>(R.id.tv_name).text = data.studentName
        findViewById<TextView>(R.id.tv_record_time).text = DateTime.format(day)

        // Without a temperature the form stays empty and a save adds a new record.
        if (data.temperature != null) {
            hasTemperature = true
            bindRecord(data)
        }
        // The id is copied even when no record is bound, but only the edit path uses it.
        studentHealthId = data.studentHealthId

        // Each row opens the shared dialog and passes its own text view as the target.
        findViewById<LinearLayout>(R.id.ll_spirit).setOnClickListener {
            showSelectDialog(findViewById(R.id.tv_spirit))
        }

        findViewById<LinearLayout>(R.id.ll_mouth).setOnClickListener {
            showSelectDialog(findViewById(R.id.tv_mouth))
        }

        findViewById<LinearLayout>(R.id.ll_skin).setOnClickListener {
            showSelectDialog(findViewById(R.id.tv_skin))
        }

        findViewById<LinearLayout>(R.id.ll_other).setOnClickListener {
            showSelectDialog(findViewById(R.id.tv_other))
        }
    }

    /**
     * super is not called, so Back only shows this dialog. The screen closes only through the 确定
     * button, which is registered as the negative button, dismisses the dialog and finishes
     * without saving.
     */
    override fun onBackPressed() {
        val dialog = TraditionDialog.Builder(this)
        dialog.setMessage("确认退出编辑？")
        dialog.setPositiveTextColor(resources.getColor(R.color.dialog_positive))
        dialog.setNegativeButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        TraditionDialog.create(dialog).show()
    }
}
