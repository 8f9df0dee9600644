/*
 * Lists the health entries of a work record as name and value rows in a RecyclerView.
 * initViewsAndBind creates an empty list and an InfoAdapter over that same list, and update
 * refills the list in place and notifies the adapter, so update relies on initViewsAndBind having
 * run first.
 */
package com.pelvatec.patriarch.ui.record.work

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.CommonBean
import com.talverio.android.teachcenter.bean.RecordBean

/**
 *    desc   : 晨检工作详情
 */
class MorningCheckDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_morning_check_details
    }

    private lateinit var mlist: MutableList<CommonBean>
    private lateinit var adapter: InfoAdapter

    override fun initViewsAndBind(contentView: View) {
        super.initViewsAndBind(contentView)
        mlist = mutableListOf()
        adapter = InfoAdapter(mlist)
        (findCachedView(R.id.rv_options) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@MorningCheckDetailsFragment.context)
            adapter = this@MorningCheckDetailsFragment.adapter
            // Nested scrolling is off so the list moves with its scrolling parent, and fixed size
            // tells RecyclerView that content changes do not resize it.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
    }

    override fun update(recordBean: RecordBean) {
        // A null studentHealth leaves the rows as they are; otherwise the list is replaced, ending
        // empty when studentHealths is null or empty.
        recordBean.studentHealth?.apply {
            mlist.clear()
            if (!studentHealths.isNullOrEmpty()) {
                mlist.addAll(studentHealths)
            }
            adapter.notifyDataSetChanged()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Same cached lookup as in MengDetailsFragment: the root is searched once per id and null is
     * returned while the fragment has no view.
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

        fun newInstance() = MorningCheckDetailsFragment()
    }
}
