/*
 * Throttles repeated clicks on one view id using global state shared by every caller, so a click
 * on a different id starts a new window.
 */
package com.talverio.android.teachcenter.util

import android.util.Log

object ViewUtils {

    /**用于标注上一次点击事件的事件id*/
    private var lastClickId: Int = -1
    /**用于标注上一次点击事件的时间*/
    private var lastClickTime: Long = 0
    /** 两次点击按钮之间的点击间隔不能少于1000毫秒 */
    private val DOUBLE_CLICK_INTERVAL: Long = 1000

    fun isRepeatClick(viewId: Int): Boolean {
        return (isFastDoubleClick(viewId, DOUBLE_CLICK_INTERVAL))
    }


    /**
     * 判断同一个id的两次点击的间隔，如果小于[interval]，认为是双击行为
     *
     * @param interval 指定双击的时间间隔，单位：毫秒
     * @return true: 是双击，false: 不是双击
     */
    fun isFastDoubleClick(viewId: Int, interval: Long): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val elapsed = currentTimeMillis - lastClickTime
        Log.e("xxx","click")
        // The window counts from the last accepted click, because a rejected click does not update
        // the stored time; clicks at 0, 600 and 1100 ms on one id give false, true, false.
        if (lastClickId == viewId && lastClickTime > 0 && elapsed < interval) {
            Log.e("xxx","isFastDoubleClick")
            return true
        }
        lastClickTime = currentTimeMillis
        lastClickId = viewId
        return false
    }

}
