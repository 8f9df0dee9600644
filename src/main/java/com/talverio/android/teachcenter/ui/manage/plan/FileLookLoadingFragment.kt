/*
 * Wraps FileLookFragment's file loading in a LoadingDialog. The dialog is shown when the view is
 * created, before the parent's onViewCreated runs. It is dismissed in onFileReady before the file
 * is passed on. One dialog is created lazily and reused, and both show and dismiss do nothing once
 * the host activity is finishing.
 */
package com.talverio.android.teachcenter.ui.manage.plan

import android.os.Bundle
import android.view.View
import com.smart.android.dialog.LoadingDialog
import map.android.com.lib.ui.BaseFileActivity
import map.android.com.lib.ui.FileLookFragment
import java.io.File

class FileLookLoadingFragment: FileLookFragment() {
    private var loadingDialog: LoadingDialog? = null
    protected fun dismissLoading() {
        // Throws if the fragment is no longer attached to an activity.
        val activity = activity!!
        if (activity.isFinishing) {
            return
        }
        // Nothing to dismiss if the dialog was never created or is already hidden.
        val tips = loadingDialog ?: return
        if (!tips.isShowing) return
        tips.dismiss()
    }

    companion object {
        fun newInstance(file:BaseFileActivity.FFile?): FileLookLoadingFragment {
            val args = Bundle()
            // The file goes into the arguments under key file_word_ffile; a null file is stored as
            // null.
            args.putSerializable("file_word_ffile",file)
            val fragment = FileLookLoadingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    protected fun showDefaultLoading() {
        showLoading(null)
    }

    protected fun showLoading(message: String?) {
        val activity = activity!!
        if (activity.isFinishing) {
            return
        }
        val tips =
            loadingDialog ?: LoadingDialog.create(context).also { loadingDialog = it }
        // The message is set even when the dialog is already showing, so a repeat call only swaps
        // its text.
        tips.setMessage(message)
        if (tips.isShowing) return
        tips.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showDefaultLoading()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onFileReady(file: File?) {
        dismissLoading()
        super.onFileReady(file)
    }
}
