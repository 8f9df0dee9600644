/*
 * Shows a work record in fragment_meng_details: the realia matter name, two numbered goal lists
 * parsed from JSON string arrays, and the sensitive, work and performance texts, with each section
 * hidden when it has nothing to show. Views are reached through findCachedView, which fills a map
 * from view id to view on first use and is emptied in onDestroyView. update needs the fragment's
 * view to exist, because a null lookup result fails the casts.
 */
package com.pelvatec.patriarch.ui.record.work

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.smart.android.net.NetUtils
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordBean

class MengDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_meng_details
    }

    override fun update(recordBean: RecordBean) {

        (findCachedView(R.id.tv_realia_matter) as TextView).text = recordBean.realiaMatterName

        // goal and minorGoal are read as JSON arrays of strings; a null result is treated like an
        // empty list by the checks below.
        val mainGoals = NetUtils.getGson().fromJson<List<String>?>(recordBean.goal, object : TypeToken<List<String>>() {}.type)
        val minorGoals = NetUtils.getGson().fromJson<List<String>?>(recordBean.minorGoal, object : TypeToken<List<String>>() {}.type)

        // With no entries in either list the whole goal block is hidden and neither goal text is
        // touched.
        if (mainGoals.isNullOrEmpty() && minorGoals.isNullOrEmpty()) {
            (findCachedView(R.id.ll_goal) as LinearLayout).visibility = View.GONE
        } else {
            val goalBuilder = StringBuffer()
            if (!mainGoals.isNullOrEmpty()) {
                // Blank entries are skipped, and the newline check counts only the visible lines,
                // so the first visible line has no preceding newline.
                var number = 0
                // Example: ["read", "", "draw"] yields "1.read", a newline, then "2.draw"; the
                // index argument is not used.
                mainGoals.forEachIndexed { index, s ->
                    if (!TextUtils.isEmpty(s)) {
                        if (number != 0)
                            goalBuilder.append("\n")
                        // Every line gets its running number as a prefix.
                        number++
                        goalBuilder.append("$number.")
                        goalBuilder.append(s)
                    }
                }
                (findCachedView(R.id.tv_main_goal) as TextView).text = goalBuilder
            }

            // Minor goals are built the same way, with numbering restarting at 1.
            val minorGoalsBuilder = StringBuffer()
            if (!minorGoals.isNullOrEmpty()) {
                var number = 0
                minorGoals.forEachIndexed { index, s ->
                    if (!TextUtils.isEmpty(s)) {
                        if (number != 0)
                            minorGoalsBuilder.append("\n")
                        number++
                        minorGoalsBuilder.append("$number.")
                        minorGoalsBuilder.append(s)
                    }
                }
                (findCachedView(R.id.tv_minor_goal) as TextView).text = minorGoalsBuilder
            }

            // Lists can have entries that are all blank, leaving both builders empty, so the block
            // is checked again and hidden in that case.
            if (goalBuilder.isNullOrEmpty() && minorGoalsBuilder.isNullOrEmpty()) {
                (findCachedView(R.id.ll_goal) as LinearLayout).visibility = View.GONE
            } else {
                (findCachedView(R.id.ll_goal) as LinearLayout).visibility = View.VISIBLE
            }
        }

        // Each remaining section follows one rule: shown with its text when the field is
        // non-empty, hidden otherwise.
        if (!recordBean.sensitiveContent.isNullOrEmpty()) {
            (findCachedView(R.id.ll_sensitive) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.tv_sensitive) as TextView).text = recordBean.sensitiveContent
        } else {
            (findCachedView(R.id.ll_sensitive) as LinearLayout).visibility = View.GONE
        }

        if (!recordBean.workContent.isNullOrEmpty()) {
            (findCachedView(R.id.ll_option) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.tv_option) as TextView).text = recordBean.workContent
        } else {
            (findCachedView(R.id.ll_option) as LinearLayout).visibility = View.GONE
        }

        if (!recordBean.performanceContent.isNullOrEmpty()) {
            (findCachedView(R.id.ll_performance) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.tv_performance) as TextView).text = recordBean.performanceContent
        } else {
            (findCachedView(R.id.ll_performance) as LinearLayout).visibility = View.GONE
        }

    }

    /**
     * Emptying the cache stops views of a destroyed hierarchy from being returned after a new view
     * is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for id, or finds it under the fragment's root and stores it; returns
     * null when the fragment has no view.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {

        /**
         * Takes no arguments; the record arrives later through update.
         */
        fun newInstance() = MengDetailsFragment()
    }
}
