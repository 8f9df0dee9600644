/*
 * Adds a Context extension that, for a non-empty phone number, shows a MyDialog with the number
 * and opens the dialer when the user confirms. An empty number skips the dialog and passes a fixed
 * message to the error callback.
 */
@file:JvmName("LeagurExtKt")

package com.smart.android.leaguer.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.smart.android.dialog.MyDialog

fun Context.callPhone(phone: String, error: (msg: String) -> Unit) {
    if (!TextUtils.isEmpty(phone)) {
        val myDialog = MyDialog(this)
        myDialog.setMessage("电话:$phone")
        myDialog.setYesOnclickListener(
            "去拨打",
            object : MyDialog.onYesOnclickListener {
                override fun onYesClick() {
                    try {
                        // ACTION_DIAL only pre-fills the dialer with the number, so the user still
                        // places the call.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            },
        )
        myDialog.show()
    } else {
        error("无有效电话")
    }
}
