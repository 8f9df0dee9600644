/*
 * Copies the paging fields of a list response into a PageInfo, and all four helpers below simply
 * call update.
 */
package com.talverio.android.teachcenter.util

import com.smart.android.net.StdArrayData
import com.smart.android.ui.bean.PageInfo

// 扩展函数：更新分页信息
fun PageInfo.update(data: StdArrayData<*>) {
    this.pageNum = data.page
    this.size = data.size
    this.totalPage = data.totalPage
    this.totalSize = data.totalSize
}

fun fillPageInfo(pageInfo: PageInfo, data: StdArrayData<*>) = pageInfo.update(data)

/**
 * This is renamed for the JVM because the extension would otherwise compile to the same static
 * signature as the top-level fillPageInfo.
 */
@JvmName("fillPageInfoOf")
fun PageInfo.fillPageInfo(data: StdArrayData<*>) = update(data)

fun PageInfo.setPageData(data: StdArrayData<*>) = update(data)

fun PageInfo.applyPageData(data: StdArrayData<*>) = update(data)
