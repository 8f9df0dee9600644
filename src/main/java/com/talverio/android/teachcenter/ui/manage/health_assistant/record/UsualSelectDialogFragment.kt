/*
 * Shows a full-width, bottom-anchored dialog with a non-cyclic wheel picker filled from the
 * string-array resource d. Scrolling the wheel updates selectedItem, which starts at the first
 * entry. The R6 view hands the current pick to listener and closes the dialog; S4 only closes it.
 * If no listener has been set, confirming just dismisses.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.record

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.talverio.android.teachcenter.R

class UsualSelectDialogFragment : DialogFragment() {

    var listener: SelectListener? = null
    /**
     * Null until onViewCreated runs, then always the entry under the wheel, so confirmSelection
     * can unwrap it.
     */
    var selectedItem: String? = null

    companion object {
        fun newInstance() = UsualSelectDialogFragment()
    }

    interface SelectListener {
        fun onSelected(item: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.V0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full-width dialog with a transparent background, anchored to the bottom
        dialog?.window?.apply {
            // Clears the window's default decor padding so MATCH_PARENT below really spans the
            // screen edge to edge.
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        val picker = requireView().findViewById<WheelView>(R.id.z7).apply {
            setCyclic(false)
        }
        requireView().findViewById<TextView>(R.id.R6).setOnClickListener {
            confirmSelection()
        }
        requireView().findViewById<TextView>(R.id.S4).setOnClickListener {
            dismiss()
        }

        val items = ArrayList<String>()
        // The array must hold at least one entry, because the first entry becomes the default pick
        // further down; a null context leaves items empty.
        val usual = context?.resources?.getStringArray(R.array.d)
        items.clear()
        usual?.let { items.addAll(it) }

        picker.adapter = ArrayWheelAdapter(items)
        picker.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // The index comes from the same items list that backs the adapter, so it maps
                // straight to the shown text.
                selectedItem = items[index]
            }

        })

        // Covers the case where the user confirms without scrolling, since the listener fires only
        // on a change.
        selectedItem = items[0]
    }

    private fun confirmSelection() {
        // Reports before dismissing; with no listener the pick is dropped and the dialog still
        // closes.
        listener?.onSelected(selectedItem!!)
        dismiss()
    }
}
