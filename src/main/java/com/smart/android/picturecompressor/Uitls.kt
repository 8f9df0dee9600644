/*
 * Holds the process-wide application Context. If none is cached, it fetches the current
 * Application through reflection on android.app.ActivityThread and caches it. Reflection failures
 * are printed and then reported as a NullPointerException, so callers get either a Context or an
 * exception. setContext replaces the cached value, and setting null makes the next getContext try
 * reflection again.
 */
package com.smart.android.picturecompressor

import android.content.Context

import java.lang.reflect.InvocationTargetException

internal object Uitls {

    private var appContext: Context? = null


    private fun init(context: Context) {
        setContext(context, false)
    }

    fun getContext(): Context? {
        if (appContext != null) return appContext
        try {
            val clazz = Class.forName("android.app.ActivityThread")

            val method = clazz.getMethod("currentActivityThread")

            val currentActivityThread = method.invoke(null)

            val app = clazz.getMethod("getApplication").invoke(currentActivityThread)
                    ?: throw NullPointerException("u should init first")
            init(app as Context)
            return appContext
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        throw NullPointerException("u should init first")
    }

    fun setContext(context: Context?, isNewContext: Boolean){
        appContext = context
    }

}
