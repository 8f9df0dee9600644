/*
 * Reports uncaught coroutine failures as a toast plus an error log line, with the log tag and
 * toast length chosen by exception type.
 */
package com.talverio.android.teachcenter.ui.manage.common

import android.util.Log
import com.smart.android.utils.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Branches match in order, so the specific types must stay above Exception. Errors and other
 * non-Exception throwables reach the last branch, whose toast omits the message.
 */
val exceptionHandler = CoroutineExceptionHandler exceptionHandler@{ _, exception ->
    when (exception) {
        is ArithmeticException -> {
            ToastUtils.showLong("ArithmeticException " + exception.message)
            Log.e("ArithmeticException", exception.message)
            return@exceptionHandler
        }
        is ArrayIndexOutOfBoundsException -> {
            ToastUtils.showLong("ArrayIndexOutOfBoundsException " + exception.message)
            Log.e("ArrayException", exception.message)
            return@exceptionHandler
        }
        is Exception -> {
            ToastUtils.showShort("Exception " + exception.message)
            Log.e("CoroutineException", exception.message)
            return@exceptionHandler
        }
        else -> {
            Log.e("Exception", exception.message)
            ToastUtils.showShort("Exception ")
            return@exceptionHandler
        }
    }
}
