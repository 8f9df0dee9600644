/*
 * Shows a sport record's details. update switches the sport-content and performance sections
 * between visible and gone, depending on whether each string is non-empty, and writes the text
 * only when the section is shown.
 */
package com.pelvatec.patriarch.ui.record.work

import android.view.View
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordBean
import kotlinx.android.synthetic.main.fragment_sport_work_details.*

class SportWorkDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {

    companion object {
        fun newInstance() = SportWorkDetailsFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sport_work_details
    }

    override fun update(record: RecordBean) {
        // Both sections set their visibility in each branch, so a view reused for a record with
        // empty fields hides the earlier sections.
        if (record.sportContent.isNullOrEmpty().not()) {
            ll_option.visibility = View.VISIBLE
            tv_option.text = record.sportContent
        } else {
            ll_option.visibility = View.GONE
        }

        if (record.performanceContent.isNullOrEmpty().not()) {
            ll_performance.visibility = View.VISIBLE
            tv_performance.text = record.performanceContent
        } else {
            ll_performance.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
