/*
 * Tests whether a URL string is non-empty and starts with http.
 */
package com.smart.android.download

import android.text.TextUtils

fun isHttpUrl(url: String): Boolean {
    return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))
}
