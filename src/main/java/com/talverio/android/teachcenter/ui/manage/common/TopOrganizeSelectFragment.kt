/*
 * Requests the center list and picks the first center as the default. The user can switch center
 * through a drop-down popup anchored to the title. The popup adapter shares centerList, and onNext
 * fills that list in place. A choice takes effect only on confirm, which stores
 * selectedOrganizeId, updates the title and posts an OrganizeSelectEvent. Taps and reset change
 * only the pending tempBean.
 */
package com.talverio.android.teachcenter.ui.manage.common

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.net.StdListResponse
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.Utility
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.CenterBean
import com.talverio.android.teachcenter.event.OrganizeSelectEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.popup_organize_select.view.*
import org.greenrobot.eventbus.EventBus

class TopOrganizeSelectFragment : BaseFragment() {

    /**
     * Created in initViewsAndBind and shared with the popup adapter; the isSelect flags on its
     * beans carry the highlight for both confirmed and pending choices.
     */
    private lateinit var centerList: MutableList<CenterBean>
    private lateinit var mPopupWindow: PopupWindow
    /**
     * Zero means no confirmed center, and in that case no event is posted.
     */
    private var selectedOrganizeId: Long = 0
    private lateinit var tempBean: CenterBean
    private var centersDisposable: Disposable? = null

    @SuppressLint("AutoDispose")
    override fun initViews(contentView: View?) {
        super.initViews(contentView)
        TeachCenterApiManager.getOrganizeApi()
            .getOrganizeCenters(100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StdListResponse<CenterBean>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    centersDisposable = d
                }

                // The list is cleared first so a repeated response does not duplicate centers; an
                // unsuccessful or empty response leaves it empty and shows the no-center title.
                override fun onNext(t: StdListResponse<CenterBean>) {
                    centerList.clear()
                    if (t.isSuccess && t.data != null && t.data.array != null) {
                        centerList.addAll(t.data.array)
                    }
                    setupDefaultSelection()
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun initViewsAndBind(root: View?) {
        super.initViewsAndBind(root)
        root?.let {
            it.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                activity?.finish()
            }
        }
        centerList = mutableListOf()
    }

    override fun onDestroyView() {
        // Stops a pending request so onNext does not touch the views after they are gone.
        centersDisposable?.dispose()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_top_organize_select

    companion object {
        fun newInstance(): TopOrganizeSelectFragment {
            return TopOrganizeSelectFragment()
        }
    }


    /**
     * With one center the title is plain text and no flag is set. With several, the first is
     * flagged and the title gets a down arrow. For example, [A(id 5), B(id 7)] selects A and posts
     * 5.
     */
    private fun setupDefaultSelection() {
        when (centerList.size) {
            0 -> {
                titleView?.text = "暂无中心"
            }
            1 -> {
                titleView?.text = centerList[0].name
                selectedOrganizeId = centerList[0].organizeId
                initPopupWindow()
                bindSelectorClick()
            }
            else -> {
                centerList[0].isSelect = true
                selectedOrganizeId = centerList[0].organizeId
                Utility.setTextWithRightIcon(activity, titleView, R.drawable.ic_arrow_down, centerList[0].name)
                initPopupWindow()
                bindSelectorClick()
            }
        }

        if (selectedOrganizeId != 0L) {
            EventBus.getDefault().post(OrganizeSelectEvent(selectedOrganizeId))
        }
    }

    private fun initPopupWindow() {
        // tempBean starts at the first center, so confirming without a tap keeps the default.
        tempBean = centerList[0]
        val parentView = LayoutInflater.from(context).inflate(R.layout.popup_organize_select, null, false)
        mPopupWindow = PopupWindow(context)
        context?.resources?.displayMetrics?.let {
            mPopupWindow.width = it.widthPixels
        }
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow.contentView = parentView

        val lm: RecyclerView.LayoutManager? = GridLayoutManager(parentView.context, 2)
        parentView.rv_orgs.layoutManager = lm
        // The adapter edits the flags in centerList directly; this callback only keeps the tapped
        // center pending in tempBean.
        val adapter = TopOrganizeAdapter(parentView.context, centerList) {
            tempBean = it
        }
        parentView.rv_orgs.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Each cell gets a 15dp top and left gap, converted to pixels for the device
                // density.
                val offsetVertical = DisplayUtil.dip2px(parent.context, 15)
                outRect.top = offsetVertical
                outRect.left = offsetVertical
            }
        })
        parentView.rv_orgs.adapter = adapter
        // Closing the popup drops any choice that was not confirmed.
        mPopupWindow.setOnDismissListener {
            // Flags are rebuilt from the confirmed id: with 5 confirmed and 7 pending, the
            // highlight returns to 5. tempBean falls back to the confirmed bean, or stays as it is
            // if no bean matches.
            centerList.forEach {
                it.isSelect = it.organizeId == selectedOrganizeId
            }
            tempBean = centerList.firstOrNull { it.organizeId == selectedOrganizeId } ?: tempBean
            adapter.notifyDataSetChanged()
        }
        parentView.tv_reset.setOnClickListener {
            centerList.forEach {
                it.isSelect = false
            }
            // Reset only makes the first center pending; nothing is posted until confirm.
            centerList[0].isSelect = true
            tempBean = centerList[0]
            adapter.notifyDataSetChanged()
        }

        parentView.tv_confirm.setOnClickListener {
            selectedOrganizeId = tempBean.organizeId
            titleView?.text = tempBean.name
            EventBus.getDefault().post(OrganizeSelectEvent(selectedOrganizeId))
            // Dismissing runs the dismiss listener, which then matches the flags to the newly
            // confirmed id.
            mPopupWindow.dismiss()
        }
    }

    private fun bindSelectorClick() {
        // This is bound only after initPopupWindow has run, so a tap never reaches an
        // uninitialized mPopupWindow.
        titleView?.setOnClickListener {
            showPopupWindow()
        }
    }

    private fun showPopupWindow() {
        mPopupWindow.showAsDropDown(titleView)
    }
}
