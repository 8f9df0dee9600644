/*
 * Opens an attachment in FileLookActivity, passing its title and escaped URL, with a fixed
 * background color and an optional share button.
 */
package com.talverio.android.teachcenter.util

import android.content.Context
import android.text.TextUtils
import com.smart.android.ui.web.UrlEscaper
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.ui.manage.plan.FileLookActivity
import map.android.com.lib.model.FuJianModel
import map.android.com.lib.ui.BaseFileActivity

object FujianUtilExt {
    /**
     * showShareBtn defaults to false, so callers must opt in to sharing.
     */
    fun openFile(context: Context?,item:FuJianModel,showShareBtn:Boolean=false){
        val url=item.url
        // An attachment with a null or empty URL is ignored, and nothing is opened.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val fUrl= UrlEscaper.escape(url)
        BaseFileActivity.Factory(context, FileLookActivity::class.java)
            .setBackGroundColor(R.color.d)
            .setShowShareBtn(showShareBtn)
            .setFFile(
                BaseFileActivity.FFile(
                    item.title,
                    fUrl
                )
            ).start()
    }

}
