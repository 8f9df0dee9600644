/*
 * Compound input view: an EditText capped at maxLength characters plus a counter showing
 * typed/maximum. XML attributes set the cap, hint, text size, starting text and input box height,
 * which initView applies after inflating view_num_word_edit_text into this layout. The view
 * registers itself as the TextWatcher of the inner field, so afterTextChanged refreshes the
 * counter after each edit; child views are found once and kept in a map by id.
 */
package com.talverio.android.teachcenter.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.ui.manage.common.getTextContent
import com.talverio.android.teachcenter.util.dpToPx

class NumWordEditText : LinearLayoutCompat, TextWatcher {
    constructor(context: Context) : this(context, null)

    /**
     * Holds the Editable the inner field had when initView ran.
     */
    lateinit var text: Editable
    /**
     * Defaults used when an attribute is absent; height is passed through dpToPx when the input
     * box is sized.
     */
    private val defaultMaxLength = 500
    private val defaultHeight = 100.0f
    private val defaultTextSize = 12.0f

    private var maxLength = defaultMaxLength
    private var hint = "请输入"
    private var textSize = defaultTextSize
    private var content = ""
    private var height = defaultHeight

    /**
     * The one-argument constructor passes null attrs, which skips attribute reading and keeps
     * every default.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            // 导入样式
            val arr: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NumWordEditText)
            maxLength = arr.getInt(R.styleable.NumWordEditText_maxLength, defaultMaxLength)
            hint = arr.getString(R.styleable.NumWordEditText_hint) ?: "请输入"
            textSize = arr.getDimension(R.styleable.NumWordEditText_textSize, defaultTextSize)
            content = arr.getString(R.styleable.NumWordEditText_content) ?: ""
            height = arr.getDimension(R.styleable.NumWordEditText_height, defaultHeight)
            // recycle hands the TypedArray back, so it must come after the last read.
            arr.recycle()
        }
        initView()
    }

    fun initView() {
        // Inflating with this as root attaches the layout's children to this view, which
        // findCachedView then searches.
        LayoutInflater.from(context).inflate(R.layout.view_num_word_edit_text, this)
        // The listener and length filter are attached before setText(content), so the starting
        // text is counted and cut to the cap; with maxLength 5 and content "abcdefg" the field
        // shows "abcde" and the counter 5/5.
        text = (findCachedView(R.id.et_input) as EditText).text
        (findCachedView(R.id.et_input) as EditText).addTextChangedListener(this)
        (findCachedView(R.id.tv_num) as TextView).text = "0/" + maxLength
        (findCachedView(R.id.et_input) as EditText).filters =
            arrayOf(InputFilter.LengthFilter(maxLength))
        (findCachedView(R.id.et_input) as EditText).hint =
            hint
        (findCachedView(R.id.et_input) as EditText).setText(content)
        (findCachedView(R.id.et_input) as EditText).textSize = textSize
        (findCachedView(R.id.csl_input) as ConstraintLayout).layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, context.dpToPx(height)
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Counts the whole field rather than s; three characters with the default cap read 3/500.
     */
    override fun afterTextChanged(s: Editable?) {
        val inputNum: String = (findCachedView(R.id.et_input) as EditText).text.toString().length.toString() + "/"
        (findCachedView(R.id.tv_num) as TextView).text =  inputNum + maxLength.toString()
    }

    fun getContent(): String {
        return (findCachedView(R.id.et_input) as EditText).getTextContent()
    }

    /**
     * Passing the state to the inner field makes disabling the wrapper also block typing.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        ( (findCachedView(R.id.et_input) as EditText)).setEnabled(enabled)
    }

    fun setText(content: String?) {
        ( (findCachedView(R.id.et_input)as EditText)).setText(content)
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Unlike the fragments' lookup, this never returns null: the !! throws when id is not in the
     * inflated layout.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)!!
            viewCache!![id] = view
        }
        return view
    }
}
