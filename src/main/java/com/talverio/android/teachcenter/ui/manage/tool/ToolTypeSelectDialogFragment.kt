/*
 * Shows a bottom-anchored, full-width dialog with two linked wheel pickers for choosing a tool
 * type and an optional subtype, then reports the choice through SelectTypeListener. newInstance
 * stores the type list in the arguments, and onViewCreated reads it back, fills the first wheel
 * and defaults to the first parent. updateChildren refills the second wheel whenever the parent
 * changes. Both wheel listeners write four shared id and name fields, which confirmSelection reads
 * when the confirm view is tapped.
 */
package com.talverio.android.teachcenter.ui.manage.tool

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.smart.android.dialog.wheel.BaseWheelOptionPicker
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.ToolLocalBean

class ToolTypeSelectDialogFragment : DialogFragment() {

    // 声明 selectTypeListener
    private var selectTypeListener: SelectTypeListener? = null
    // 选择完成后的回调
    interface SelectTypeListener {
        fun onTypeSelected(type: String?, typeId: Long)
    }
    /**
     * Set this before the confirm view is tapped; with no listener, confirming only closes the
     * dialog.
     */
    fun setSelectTypeListener(listener: SelectTypeListener?) {
        selectTypeListener = listener
    }
    private fun confirmSelection() {
        selectTypeListener?.let { listener ->
            // 没有子类型时回传父类型，否则回传 "父/子" 组合名称和子类型id
            if(childTypeId==0L) {
                listener.onTypeSelected(parentName, parentTypeId)
            }else{
                // For example, parent "Lab" with child "Beaker" gives "Lab/Beaker" together with
                // the child's id.
                val typeName="$parentName/$childName"
                listener.onTypeSelected(typeName, childTypeId)
            }
        }
        dismiss()
    }
    private lateinit var localData:ArrayList<ToolLocalBean>
    /**
     * A value of 0 means nothing has been picked yet.
     */
    private var parentTypeId: Long =0L
    private var childTypeId: Long =0L
    private var parentName: String? = null
    private var childName: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //填充对话框的布局并作为该Fragment的根视图返回
        return inflater.inflate(R.layout.u2, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must come from newInstance; if the argument is absent the cast fails and the
        // view cannot be set up.
        localData = arguments?.getSerializable("localBean") as ArrayList<ToolLocalBean>
        //设置对话框窗口的位置和大小
        val window: Window? = dialog!!.window
        //去除decorView的内边距
        val decorView =  dialog!!.window!!.decorView
        // Zero padding together with the transparent background lets the layout reach the screen
        // edges.
        decorView.setPadding(0, 0, 0, 0)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //获取屏幕尺寸
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val layoutParams = window.attributes
        //底部显示，宽度占满屏幕
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        requireView().findViewById<TextView>(R.id.S4)
            .setOnClickListener { //点击后关闭对话框
                dismiss()
            }
        requireView().findViewById<TextView>(R.id.R6)
            .setOnClickListener {  confirmSelection()
            }
        val type1Picker=requireView().findViewById<BaseWheelOptionPicker>(R.id.B7)
        // The wheel (LoopView) clamps at both ends and never loops, as a non-cyclic wheel should.
        val type2Picker=requireView().findViewById<BaseWheelOptionPicker>(R.id.A7)
        // Picking a parent takes its id from data.code and resets the second wheel to that
        // parent's children, dropping any earlier child choice.
        requireView().findViewById<BaseWheelOptionPicker>(R.id.B7).setOnItemSelectedListener { _, data, position ->
            parentTypeId=data.code.toLong()
            parentName=data.name
            updateChildren(position)
        }
        // With an empty list neither wheel is filled, no child listener is attached and both ids
        // stay 0.
        if(localData.isNotEmpty()){
            requireView().findViewById<BaseWheelOptionPicker>(R.id.B7).setData(localData)
            // These defaults match the first wheel's initial entry, so confirming without
            // scrolling returns the first type.
            parentTypeId=localData[0].realiaTypeCodeId
            parentName=localData[0].name
            requireView().findViewById<BaseWheelOptionPicker>(R.id.A7).setOnItemSelectedListener { _, data, _ ->
                childTypeId=data.code.toLong()
                childName = data.name
            }
            updateChildren(0)
        }

    }


    /**
     * Keeps the second wheel and the child fields in step with the parent at position, which must
     * be a valid index into localData; a null or empty child list is treated the same way.
     */
    private fun updateChildren(position: Int) {
        if(localData.isEmpty()){
            return
        }
        var datatool: List<ToolLocalBean>?=localData[position].childrens
        if(datatool==null||datatool.isEmpty()){
            datatool=null
        }
        if(datatool!=null) {
            childTypeId = datatool[0].realiaTypeCodeId
            childName = datatool[0].name
            view?.findViewById<BaseWheelOptionPicker>(R.id.A7)?.setData(datatool)
        }else{
            // A zero id and an empty name mark the no-child case that confirmSelection checks.
            childTypeId = 0L
            childName=""
            view?.findViewById<BaseWheelOptionPicker>(R.id.A7)?.setData(emptyList<ToolLocalBean>())
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        fun newInstance(data:ArrayList<ToolLocalBean>):ToolTypeSelectDialogFragment{
            //创建ToolTypeSelectDialogFragment的实例
            val bundle = Bundle()
            bundle.putSerializable("localBean", data)
            val toolTypeSelectDialogFragment=ToolTypeSelectDialogFragment()
            toolTypeSelectDialogFragment.arguments = bundle
            return toolTypeSelectDialogFragment
        }
    }

}
