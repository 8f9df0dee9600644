/*
 * Holds the process-wide Context and init environment that HostManager reads, and forwards host
 * lookups to it. When init was never called, getHost falls back to the Application found by
 * reflection, and the environment stays RELEASE.
 */
package com.smart.android.host

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object HostSdk {

    private var context: Context? = null
    private var env = "RELEASE"

    private val hasContext: Boolean
        get() = context != null

    private fun initContext() {
        context = HostManager.getApplication()
    }

    val baseUrl: String
        get() = getHost("base")

    fun getHost(hostKey: String): String {
        if (!hasContext) {
            initContext()
        }
        return HostManager.getHost(hostKey)
    }

    fun init(context: Context,env:String) {
        this.context = context
        this.env = env
    }

   fun getContext() = context

    fun getEnv()= env
}
