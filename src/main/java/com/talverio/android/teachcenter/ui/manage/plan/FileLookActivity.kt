/*
 * Shows the file held in mFFile. The title is the file name cut at its first dot. onViewReady puts
 * a document fragment with a loading dialog or a video fragment into container R0, chosen by
 * ExplorUtils.getFileType on the url. A null file or empty url only shows a toast, and the
 * container stays empty.
 */
package com.talverio.android.teachcenter.ui.manage.plan

import android.text.TextUtils
import android.widget.Toast
import com.talverio.android.teachcenter.R
import map.android.com.lib.ExplorUtils
import map.android.com.lib.FileType
import map.android.com.lib.ui.FileLookTXActivity
import map.android.com.lib.ui.VideoX5Fragment

class FileLookActivity: FileLookTXActivity() {
    override fun applyStyleFromIntent() {
        super.applyStyleFromIntent()
        val name = mFFile.name
        if (name.contains(".")) {
            // Cuts at the first dot, so "plan.v2.pdf" becomes "plan"; names without a dot keep the
            // parent's title.
            val i = name.indexOf(".")
            val baseName = name.substring(0, i)
            setTitleText(baseName)
        }
    }

    override fun onViewReady() {
        if(mFFile == null || TextUtils.isEmpty(mFFile.url)){
            Toast.makeText(this, "文件获取失败", Toast.LENGTH_SHORT).show()
            return
        }
        // Only FileType.FILE gets the loading document viewer; every other type falls through to
        // VideoX5Fragment.
        if(ExplorUtils.getFileType(mFFile.url)== FileType.FILE){
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.R0, FileLookLoadingFragment.newInstance(mFFile),"")
            transaction.commit()
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.R0, VideoX5Fragment.newInstance(mFFile),"")
        transaction.commit()
    }
}
