/*
 * Full-screen, non-cancellable dialog that shows how many of a fixed total of downloads are done.
 * The total comes in through newInstance's arguments and is read in onViewCreated. Callers then
 * push counts through updateProgress and finally call onDownloadFinished. The cancel label
 * forwards taps to cancelListener only while canCancel is true; updateProgress sets that flag and
 * onDownloadFinished clears it. Views are looked up through a per-fragment id cache that is
 * emptied when the view is destroyed.
 */
package com.smart.android.download.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.smart.android.download.R

class DownLoaderProgressDialogFragment : DialogFragment() {

    private var allNum = 0
    private var canCancel: Boolean = false

    fun onDownloadFinished() {
        findCachedView(R.id.tv_cancel)?.let {
            (it as TextView).text = "下载完成"
        }
        findCachedView(R.id.tv_cancel)?.let {
            (it as TextView).setTextColor(resources.getColor(R.color.color_download_finished))
        }
        canCancel = false
    }

    /**
     * Does nothing unless the dialog is showing. The bar holds a percentage: progress 3 of allNum
     * 12 gives 3*100/12 = 25. When allNum is 0 the bar is left alone to avoid dividing by zero,
     * but the text still shows the raw count.
     */
    fun updateProgress(progress: Int) {
        if (dialog != null && dialog!!.isShowing) {
            if (allNum > 0) {
                findCachedView(R.id.progress_bar)?.let {
                    (it as ProgressBar).progress = progress * 100 / allNum
                }
            }
            findCachedView(R.id.tv_progress)?.let {
                (it as TextView).text = "$progress/$allNum"
            }
            findCachedView(R.id.tv_tip)?.let {
                (it as TextView).visibility = View.VISIBLE
            }
            findCachedView(R.id.tv_cancel)?.let {
                (it as TextView).text = "取消下载"
            }

            canCancel = true
        }
    }

    var cancelListener: OnClickCanncelListener? = null

    interface OnClickCanncelListener {
        fun onCancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.download_progress_popup, container, false)
    }

    override fun onStart() {
        super.onStart()
        var dialog = dialog
        if (dialog != null) {
            dialog.setCancelable(false)
            var window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#50000000")))
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.CENTER
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window.attributes.windowAnimations = R.style.DownloadDialogAnimation
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give a total of 0.
        allNum = if (arguments != null) arguments!!.getInt("allnum", 0) else 0
        (findCachedView(R.id.tv_progress) as TextView).text = "0/$allNum"

        (findCachedView(R.id.tv_cancel) as TextView).setOnClickListener {
            // Taps are ignored before the first progress update and after the download finishes.
            if (canCancel) {
                if (cancelListener != null)
                    cancelListener!!.onCancel()
            }
        }
    }


    /**
     * Maps view ids to views already found, so repeated updates skip findViewById. Created lazily
     * on first lookup.
     */
    private var cachedViews: HashMap<Int, View>? = null


    fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Returns null without caching when the fragment has no view or the id is absent, so the
     * callers' let blocks are skipped.
     */
    fun findCachedView(layoutId: Int): View? {
        if (cachedViews == null) cachedViews = HashMap()
        var view: View? = cachedViews?.get(layoutId)
        if (view == null) {
            view = this.view?.findViewById(layoutId)
            if (view == null) return null
            cachedViews!!.put(layoutId, view)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached references so views from a destroyed hierarchy are not reused after the
        // view is recreated.
        clearViewCache()
    }

    companion object {
        fun newInstance(allNum: Int): DownLoaderProgressDialogFragment {
            val args = Bundle()
            val fragment = DownLoaderProgressDialogFragment()
            args.putInt("allnum", allNum)
            fragment.arguments = args
            return fragment
        }
    }
}
