/*
 * Provides helper functions for a detail form held as a list of key/value cell rows: pasting
 * copied row blocks, locating copy blocks, recomputing summary cells, validating and serializing
 * the form for submission, and showing budget, tip and keyboard UI. Summary cells (value type 118)
 * keep a JSON list of SummaryTextModel entries. Entries of type 101 point at other cells by random
 * id: pasteCopiedRows rewrites those ids, and recalculateSummaries resolves them into an
 * expression through joinSummaryText and evaluates it with WorkUtil. Row positions matter
 * throughout, since copy blocks are found by index and block size and toCellModels renumbers rows
 * from list order. Budget picking runs findDeptId, then a network request, then showBudgetList.
 */
package com.smart.android.workbench.ui.form

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.smart.android.dialog.TraditionDialog
import com.smart.android.leaguer.net.model.CellModel
import com.smart.android.leaguer.net.model.FlowModel
import com.smart.android.net.INetStdCallback
import com.smart.android.net.NetUtils
import com.smart.android.net.StdListResponse
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.Utility
import com.smart.android.workbench.R
import com.smart.android.workbench.WorkUtil
import com.smart.android.workbench.net.WorkBenchNet
import com.smart.android.workbench.net.model.BudgetBean
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.net.model.CopyModel
import com.smart.android.workbench.net.model.DeptValueBean
import com.smart.android.workbench.net.model.SummaryTextModel

/**
 * 详情表单通用工具函数
 */

/**
 * 将行号和列号拼接为字符串的 key，用于在列表中快速定位单元格。
 *
 * @param row  行号
 * @param col  列号
 * @return 形如 "row-col" 的字符串
 */
fun formatCellKey(row: Int, col: Int): String =
    String.format("%d-%d", row, col)

/* ─────────────────────────────────────────────────────────────
 *  1. 复制/粘贴
 * ───────────────────────────────────────────────────────────── */

/**
 * 执行「粘贴」操作，拷贝目标位置之前的复制行，并替换汇总内容中的 ID。
 *
 * @param targetIndex  粘贴的目标位置索引
 * @param copyModel    复制信息模型
 * @param sourceList   当前详情数据列表
 * @param refresh      拷贝出的行不为空时回调
 */
fun pasteCopiedRows(
    targetIndex: Int,
    copyModel: CopyModel?,
    sourceList: List<CellKvModel>?,
    refresh: (ArrayList<CellKvModel>) -> Unit
) {
    // A null or empty source list, or missing copy info, ends here without calling refresh.
    sourceList ?: return
    if (sourceList.isEmpty()) return
    copyModel ?: return
    val sortList = copyModel.copyArr
    val sortSize = sortList.size

    // 筛选出需要被拷贝的行
    val pasteList = ArrayList<CellKvModel>()
    // Keeps each row i with 1 <= targetIndex - i <= copyArr size, that is, the block of K rows
    // just before targetIndex. Example: targetIndex 10 with 3 copy entries picks rows 7, 8 and 9.
    // A targetIndex of 0 or an empty copyArr picks nothing. Only the size of copyArr is used here,
    // not its contents.
    for (i in sourceList.indices) { //以复制行 K 为基数，插入位置为 N，则需要被拷贝的范围为：N-K<=需要被拷贝的行<N
        val value = targetIndex - i
        val statue = value in 1..sortSize
        if (statue) {
            val copyItem = CellKvModel().copyItem(sourceList[i])
            pasteList.add(copyItem)
        }
    }
    // Only the first row of the block gets paste = 1 on both cells; recalculateSummaries later
    // steps back block by block past key cells whose paste is not 0.
    if (pasteList.isNotEmpty()) {
        // 第一行标记为粘贴行
        val firstRow = pasteList[0]
        if (firstRow.keyCell != null) {
            firstRow.keyCell.paste = 1
        }
        if (firstRow.valueCell != null) {
            firstRow.valueCell.paste = 1
        }
    }

    // 需要替换汇总中的ID
    val cellMap = HashMap<String, ArrayList<SummaryTextModel>>()
    // Collects the parsed summary lists of pasted type-118 cells, keyed by cellId as text; two
    // pasted cells with the same cellId keep only the later list.
    for (i in pasteList.indices) {
        val item = pasteList[i]
        //需要拷贝的内容：1.替换汇总内容中的复制ID
        if (item.valueCell == null) {
            continue
        }

        if (item.valueCell.type != 118
            ||item.valueCell.text == null
            ||item.valueCell.text.isEmpty()) {
            continue
        }
        val summaryJson = item.valueCell.text
        val copyCell = item.valueCell
        // Gson throws on malformed text, which ends the whole paste before refresh; JSON that
        // parses to null or an empty list skips the cell.
        val list = Gson().fromJson<ArrayList<SummaryTextModel>>(summaryJson, object : TypeToken<List<SummaryTextModel?>?>() {}.type)
        if (list.isNullOrEmpty()) {
            continue
        }

        val key = "" + copyCell.cellId
        cellMap[key] = list
    }

    if (cellMap != null && !cellMap.isEmpty()) {
        val cellIds = cellMap.keys
        //a.保存此次所有汇总内容，拷贝的ID->粘贴的ID
        //遍历有汇总内容的单元格
        for (mapID in cellIds) {
            val list = cellMap[mapID]
            for (model in list!!
            ) {
                for (i in pasteList.indices) {
                    val item = pasteList[i]
                    if (item.valueCell == null) {
                        continue
                    }
                    val randomId = item.valueCell.preRandomId
                    if (model.type == 101 && model.id == randomId) {
                        model.id = item.valueCell.randomId //替换ID
                        break
                    }
                }
            }
        }
        //b.替换ID
        //遍历有汇总内容的单元格
        for (item in pasteList) {
            if (item.valueCell == null) {
                continue
            }
            if (item.valueCell.type != 118) {
                continue
            }
            val cell = item.valueCell
            val cellIds2 = cellMap.keys
            for (mapID in cellIds2) {
                if (cell.cellId.toString() == mapID) {
                    val list = cellMap[mapID]
                    val json = NetUtils.getGsonInstance().toJson(list)
                    cell.text = json //设置为拷贝值
                    break
                }
            }
        }
    }

    // refresh receives the same row objects that were marked and rewritten above, and it is
    // skipped when no row fell in the range.
    if (pasteList.isNotEmpty()) {
        refresh(pasteList)
    }
}

/**
 * 从起始 cell 开始查找复制单元格，得到起始位置与复制模板中的行数
 *
 * @param keyCell 起始 cell
 * @param kvList  数据列表
 * @param refresh 起始位置加行数未越界时回调
 */
fun locateCopyRows(
    keyCell: CellModel,
    kvList: List<CellKvModel?>?,
    refresh: (startIndex: Int, rowCount: Int) -> Unit
) {
    if (kvList == null || kvList.isEmpty()) return
    var isStart = false
    var rowCount = 0//从起始位置+一共有多少行
    var startIndex = 0//起始位置 item的位置
    // Rows before the first key cell with a matching cellId are skipped, and a later row with the
    // same cellId moves startIndex forward again. The search ends at the first type-116 key cell
    // with text at or after the start, and this includes the start row itself.
    for (i in kvList.indices) {
        val item = kvList[i]
        if (item == null || item.keyCell == null) {
            continue
        }
        val cell = item.keyCell
        if (cell.cellId == keyCell.cellId) { //从名称相同的位置开始插入
            isStart = true
            startIndex = i
        }
        if (!isStart) {
            continue
        }
        if (cell.type == 116) {//复制
            if (cell.text.isNullOrEmpty()) {
                continue
            }

            // rowCount becomes the copyArr size of that cell's CopyModel; a null copyArr leaves it
            // 0 but still ends the search.
            val copyModel: CopyModel = Gson().fromJson<CopyModel>(cell.text, CopyModel::class.java)
            if (copyModel.copyArr != null) {
                val copyArr = copyModel.copyArr
                rowCount = copyArr.size //复制模板中的行数
            }
            break
        }

    }

    // Example: with 10 rows, start 4 and rowCount 3 give 7, so refresh(4, 3) is called; start 7
    // gives 10 and returns. When nothing matches, both stay 0 and refresh(0, 0) is called for any
    // non-empty list.
    if (startIndex + rowCount >= kvList.size) {
        return
    }
    refresh(startIndex, rowCount)
}

/**
 * 判断某个人是否已存在于流程节点的审批人列表中
 */
fun containsPerson(personId: Long, flowList: List<FlowModel>?): Boolean {
    // Returns true as soon as any node's personId equals personId; nodes with a null id never
    // match.
    if (flowList.isNullOrEmpty()) return false
    for (model in flowList) {
        if (model.personId != null && model.personId == personId) return true
    }
    return false
}

/* ─────────────────────────────────────────────────────────────
 *  3. 预算 / 汇总
 * ───────────────────────────────────────────────────────────── */

/**
 * 弹出预算选择对话框，通过回调返回选中的 BudgetBean。
 *
 * @param bean          当前已选中的预算（null 表示未选）
 * @param list          可选预算列表
 * @param onPicked      用户选择后回调，参数为选中的 BudgetBean（id 已重置为项目 ID）
 */
private fun showBudgetList(
    context: Context,
    bean: BudgetBean?,
    list: ArrayList<BudgetBean>?,
    onPicked: (BudgetBean) -> Unit
) {
    // A toast is shown and no dialog opens when there are no budgets.
    if (list.isNullOrEmpty()) {
        ToastUtils.showShort("无数据")
        return
    }
    var select = -1
    val length = list.size
    val objectArray = arrayOfNulls<String>(length)
    for (i in list.indices) {
        // The preselected index is the last item whose budgetProjectId equals bean.id. A previous
        // pick matches because picking copies budgetProjectId into id below. An index of -1 leaves
        // nothing checked.
        if (bean != null && bean.id == list[i].budgetProjectId) select = i
        objectArray[i] = String.format(
            "\n%s\n剩余额度：%s",
            list[i].name,
            Utility.formatYuan("" + list[i].remainPrice)
        )
    }
    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
    builder.setSingleChoiceItems(
        objectArray, select
    ) { di, which ->
        val select = list[which]
        // The picked bean is changed in place before it is passed on, so the caller's list also
        // holds the new id.
        select.id = select.budgetProjectId // 保存项目编号
        onPicked(select)
        di.dismiss()
    }
    val dialog = builder.create()
    // The window attributes are changed after show(); more than 4 items get a fixed height of 300
    // dp, and 4 or fewer wrap their content.
    dialog.show()
    val windowHeight = DisplayUtil.dp2px(dialog.context, 300)
    val layoutParams = dialog.window?.attributes
    if (length > 4) {
        layoutParams?.height = windowHeight
    } else {
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
    }
    dialog.window?.attributes = layoutParams
}

/**
 * 根据汇总内容重新计算各汇总单元格的值。
 * isCopySummary=true 的单元格还会累加粘贴出的复制行的值。
 *
 * @param detailList 详情数据列表
 * @param refresh    汇总更新完成后的回调
 */
fun recalculateSummaries(
    detailList: List<CellKvModel?>?,
    refresh: () -> Unit
) {
    if (detailList == null || detailList.isEmpty()) return

    // 收集所有需要汇总的单元格（key=keyCell.cellId, value=valueCell）
    val summaryCellMap = HashMap<Int, CellModel>()
    for (kv in detailList) {
        if (kv == null) continue
        if (kv.valueCell == null) continue
        val valueCell = kv.valueCell
        val keyCell = kv.keyCell
        if (valueCell.type == 118 && !valueCell.text.isNullOrEmpty()) {
            summaryCellMap[keyCell.cellId] = valueCell
        }
    }
    if (summaryCellMap.isEmpty()) return

    // 遍历每个汇总单元格
    for (cellId in summaryCellMap.keys) {
        val cell = summaryCellMap[cellId] ?: continue
        val summaryText = cell.text
        // Empty text here returns from the whole function, so refresh is not reached. A summary
        // that parses to no entries skips only this cell.
        if (summaryText.isNullOrEmpty()) return

        val summaryModels = NetUtils.getGsonInstance().fromJson<ArrayList<SummaryTextModel>>(summaryText, object : TypeToken<List<SummaryTextModel?>?>() {}.type) ?: continue
        if (summaryModels.isEmpty()) continue

        // A copy-summary cell adds, to the base result, one term for each pasted block of the copy
        // template named by the first type-101 entry's pasteId.
        if (cell.isCopySummary) {
            // 通过遍历行数拷贝数据并汇总
            var bindItemId = ""
            for (model in summaryModels) {
                if (model.type == 101) {
                    bindItemId = model.pasteId ?: ""
                    break
                }
            }

            var mCopyRows = 0
            var startIndex = 0
            var isStart = false

            // The template row is the first row whose keyCell.randomId equals pasteId, and the
            // size of its CopyModel becomes the block size. With no match both values stay 0,
            // which leads to count 0 and only the base result.
            if (!TextUtils.isEmpty(bindItemId)) {
                for (i in detailList.indices) {
                    val item = detailList[i]
                    if (item == null) {
                        continue
                    }
                    if (item.keyCell == null) {
                        continue
                    }
                    if (bindItemId == item.keyCell.randomId) {
                        val keyCopyCell = item.keyCell
                        val copyModel = Gson().fromJson<CopyModel>(keyCopyCell.text, CopyModel::class.java)
                        if (copyModel != null && copyModel.copyArr != null) {
                            val copyArr = copyModel.copyArr
                            mCopyRows = copyArr.size //复制模板中的行数
                        }
                        isStart = true
                        startIndex = i
                        break
                    }
                }
            }

            if (!isStart) {
                startIndex = 0
                mCopyRows = 0
            }

            // Steps back one block at a time, starting from the block before the template row. It
            // passes over null rows and key cells whose paste is not 0, and stops on the first key
            // cell with paste 0; a position below zero is clamped to 0.
            var groupStart = startIndex - mCopyRows
            // 复制行数为 0 时无法向前按行数回溯
            while (mCopyRows > 0 && groupStart >= 0) {
                val item = detailList[groupStart]
                if (item == null) {
                    groupStart -= mCopyRows
                    continue
                }
                if (item.keyCell == null) {
                    groupStart -= mCopyRows
                    continue
                }
                val keyCell = item.keyCell
                if (keyCell.paste == 0) { //从复制粘贴开始计算
                    break
                }
                groupStart -= mCopyRows
            }
            if (groupStart < 0) {
                groupStart = 0
            }

            // The base result uses only the cells the entries point at directly, before any pasted
            // block is added.
            var joinText = joinSummaryText(summaryModels, detailList)
            var sumResult = WorkUtil.evaluateExpression(joinText)

            // Example: startIndex 20 and mCopyRows 3. Rows 17 and 14 have paste != 0 and row 11
            // has paste == 0, so groupStart = 11. Then pastedRows = 20 - 11 - 3 = 6 and count = 6 /
            // 3 = 2 extra blocks.
            val pastedRows = (startIndex - groupStart - mCopyRows)
            var count = 0
            if (mCopyRows != 0) {
                count = pastedRows / mCopyRows
            } else {
                count = 0
            }
            if (count <= 0) {
                cell.value = String.format("%.2f", sumResult)
                continue
            }

            // Stores, for each type-101 entry, the index of the first row whose valueCell.randomId
            // equals its id; entries without a match keep whatever position they already had.
            for (model in summaryModels) {
                if (model == null) {
                    continue
                }
                if (model.type != 101) {
                    continue
                }
                for (i in detailList.indices) {
                    val item = detailList[i]
                    if (item == null) {
                        continue
                    }
                    if (item.valueCell == null) {
                        continue
                    }
                    val valueCell = item.valueCell
                    if (valueCell.randomId == model.getId()) {
                        model.position = i //保存ID对应的索引位置
                        break
                    }
                }
            }

            // Block j reads the cell mCopyRows * (j + 1) rows after each referenced cell. Example:
            // position 12 with 3 rows per block reads rows 15 and 18 when count is 2. An
            // out-of-range or null row drops that term from the expression text, and an empty
            // value counts as "0".
            for (j in 0 until count) {
                var text = ""
                for (k in summaryModels.indices) {
                    val model = summaryModels[k]
                    if (model.type != 101) {
                        text += model.value
                        continue
                    }

                    val index = model.position + (j + 1) * mCopyRows //第I行当前拷贝ID对应的索引
                    if (index < 0 || index >= detailList.size) {
                        continue
                    }

                    val item = detailList[index]
                    if (item == null) {
                        continue
                    }
                    if (item.valueCell == null) {
                        continue
                    }
                    val valueCell = item.valueCell
                    if (TextUtils.isEmpty(valueCell.value)) {
                        text += "0" //当前行的金额
                    } else {
                        text += valueCell.value //当前行的金额
                    }
                }

                val exResult = WorkUtil.evaluateExpression(text)
                sumResult += exResult
            }

            cell.value = String.format("%.2f", sumResult)

        } else {
            val joinText = joinSummaryText(summaryModels, detailList)
            val result = WorkUtil.evaluateExpression(joinText)
            cell.value = String.format("%.2f", result)
        }
    }
    // refresh runs once, after every summary cell has been processed.
    refresh()
}

/**
 * 将汇总序列拼接为可计算的表达式字符串
 */
fun joinSummaryText(
    textlist: ArrayList<SummaryTextModel>,
    kvList: List<CellKvModel?>
): String {
    var expression = ""
    // Non-101 entries add their value text as it is. A 101 entry adds the value of every row whose
    // valueCell.randomId equals its id, in list order, with "0" for an empty value and nothing
    // when no row matches. Example: entries A, "+" and B, where A holds "12.5" and B is empty,
    // give "12.5+0".
    for (model in textlist) {
        if (model.type != 101) {
            expression += model.value
            continue
        }

        for (item in kvList) {
            if (item == null || item.valueCell == null) continue
            val valueCell = item.valueCell
            if (model.id == valueCell.randomId) {
                expression += if (TextUtils.isEmpty(valueCell.value)) "0"
                              else valueCell.value
            }
        }
    }
    return expression
}

/* ─────────────────────────────────────────────────────────────
 *  4. 保存 / 提交
 * ───────────────────────────────────────────────────────────── */

/**
 * 校验详情数据中的必填项与流程节点审批人。
 * 如有未填项则弹 Toast 并返回 true。
 */
fun checkRequiredFields(detailList: List<CellKvModel?>?): Boolean {
    // A return of true means something required is missing and a toast was shown; an empty or null
    // list returns false.
    if (detailList == null || detailList.isEmpty()) return false

    var isAllowPass = false
    for (item in detailList) {
        if (item == null || item.valueCell == null) continue

        val valueCell = item.valueCell
        // Type-101 cells and cells not marked required are never checked.
        if (valueCell.type == 101 || !valueCell.isRequired) continue
        if (valueCell.type == 99) {
            // 流程节点：检查审批人
            val flowList = item.flowCell?.flowList
            // A node whose personId is null or not above 0 shows a toast naming it and sets the
            // flag, but scanning goes on to later rows, so a later empty field can still return
            // true with its own toast. A required type-99 row with no nodes shows its toast and
            // returns true at once.
            if (!flowList.isNullOrEmpty()) {
                for (model in flowList) {
                    val personId = model.personId
                    if (personId != null && personId > 0) continue
                    ToastUtils.showShort("请选择" + model.appointName)
                    isAllowPass = true
                    break
                }
                continue
            }
            ToastUtils.showShort("请选择审批人")
        } else {
            // 必填项检查
            val requiredName = item.keyCell?.text
            // Any other required row with an empty value returns true after a toast built from its
            // key cell's text.
            if (!TextUtils.isEmpty(valueCell.value)) continue
            ToastUtils.showShort(requiredName + "不能为空")
        }
        return true
    }
    return isAllowPass
}

/**
 * 将详情数据列表转换为提交所需的 ArrayList<CellModel>
 * 复制一份避免修改原数据，并为复制项清除 cellId。
 */
fun toCellModels(detailList: List<CellKvModel>?): ArrayList<CellModel> {
    val cellList = ArrayList<CellModel>()
    if (detailList == null || detailList.isEmpty()) return cellList

    // Serializing the rows and parsing them back through Gson gives new objects, so the edits
    // below do not change the caller's list. If parsing throws, the list stays empty and an empty
    // result is returned.
    var arrayList = ArrayList<CellKvModel?>()
    val json = NetUtils.getGsonInstance().toJson(detailList)
    try {
        arrayList = NetUtils.getGsonInstance().fromJson(
            json,
            object : TypeToken<List<CellKvModel?>?>() {}.type
        ) as ArrayList<CellKvModel?>
    } catch (ignored: Exception) {
    }

    // 最后一行 itemtype=99 时移除
    val lastItem = arrayList.lastOrNull()
    // Only the last row is checked; an earlier row with itemtype 99 is kept.
    if (lastItem != null && lastItem.itemtype == 99) {
        arrayList.removeAt(arrayList.lastIndex)
    }

    // Rows are numbered from 1 in list order, with the key cell in column 1 and the value cell in
    // column 2. A null row still uses up its number, so later rows keep their positions. Cells
    // flagged isCopy lose their cellId.
    for (i in arrayList.indices) {
        val data = arrayList[i] ?: continue
        val keyCell = data.keyCell
        val valueCell = data.valueCell
        if (keyCell != null) {
            keyCell.row = i + 1
            keyCell.col = 1
            if (keyCell.isCopy) keyCell.setCellId(null)
            cellList.add(keyCell)
        }
        if (valueCell != null) {
            valueCell.row = i + 1
            valueCell.col = 2
            if (valueCell.isCopy) valueCell.setCellId(null)
            cellList.add(valueCell)
        }
    }
    return cellList
}

/**
 * 将流程节点列表转换为 JSON 字符串。
 * 如果列表为空或任意节点缺少 personId，返回空字符串（不提交审批流程）。
 */
fun flowListToJson(flowList: List<FlowModel>?): String {
    // Every node must have a personId above 0, or the empty string is returned.
    if (flowList.isNullOrEmpty()) return ""
    for (model in flowList) {
        if (model.personId == null || model.personId <= 0) return ""
    }
    return NetUtils.getGsonInstance().toJson(flowList)
}

/**
 * 在详情数据中按「行-列」key 查找部门单元格，返回所选部门的 id。
 * 部门未选择时弹 Toast。供预算选择前获取 departmentId 使用。
 *
 * @param departmentText 部门单元格的 key（形如 "row-col"）
 * @param detailList     详情数据列表
 * @return departmentId；未找到则返回 0
 */
private fun findDeptId(
    departmentText: String?,
    detailList: List<CellKvModel>?
): Long {
    // Returns 0 for a missing key, an empty list, no matching cell, an empty value or an empty
    // parsed list; _updateBudGetdata stops on 0.
    if (TextUtils.isEmpty(departmentText)) return 0
    if (detailList.isNullOrEmpty()) return 0
    var departmentId = 0L
    for (i in detailList.indices) {
        val item = detailList[i]
        if (item.valueCell == null) continue
        val cell = item.valueCell
        // Keys are built with formatCellKey, so a cell in row 3, column 2 matches "3-2". Only the
        // first matching cell is read.
        val row = formatCellKey(cell.row, cell.col)
        if (row == departmentText) {
            val value = cell.value
            if (TextUtils.isEmpty(value)) {
                val keyCell = item.keyCell
                ToastUtils.showShort("请选择" + keyCell.text)
                break
            }
            // The value is parsed as a JSON list of departments, and only the first entry's id is
            // used.
            val departList: ArrayList<DeptValueBean>? = NetUtils.getGsonInstance().fromJson(value, object : TypeToken<List<DeptValueBean?>?>() {}.type)
            if (departList != null && !departList.isEmpty()) {
                departmentId = departList[0].id
            }
            break
        }
    }
    return departmentId
}

/**
 * 根据所选部门请求预算列表，并弹出预算选择对话框
 *
 * @param departmentText 部门单元格的 key（形如 "row-col"）
 * @param budgetJson     当前已选预算的 JSON
 * @param detailList     详情数据列表
 * @param listener       选中预算后回调
 */
fun _updateBudGetdata(
    context: Context,
    departmentText: String?,
    budgetJson: String?,
    detailList: List<CellKvModel>?,
    listener: (BudgetBean) -> Unit
) {
    val departmentId = findDeptId(departmentText, detailList)
    // No request is made when no department id was found.
    if (departmentId == 0L) {
        return
    }
    WorkBenchNet.getBudgetList(context, departmentId, object : INetStdCallback<StdListResponse<BudgetBean>> {
        override fun onResponse(response: StdListResponse<BudgetBean>) {
            // An unsuccessful response shows nothing; a null data shows a toast.
            if (response.isSuccess) {
                val data = response.data
                if (data != null) {
                    // A null budgetJson gives a null bean, so the dialog opens with nothing
                    // preselected.
                    val bean = NetUtils.getGsonInstance().fromJson(budgetJson, BudgetBean::class.java)
                    showBudgetList(context, bean, data.array as ArrayList<BudgetBean>) {
                        listener(it)
                    }
                } else {
                    ToastUtils.showShort("无数据")
                }
            }
        }
    })
}

/* ─────────────────────────────────────────────────────────────
 *  6. UI 辅助
 * ───────────────────────────────────────────────────────────── */

/**
 * 切换软键盘的显示状态
 */
fun toggleSoftInput(context: Context) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Shows the keyboard when it is hidden and hides it when it is shown; the second argument is
    // the flag used for hiding.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
}

/* ─────────────────────────────────────────────────────────────
 *  8. 提醒框
 * ───────────────────────────────────────────────────────────── */

/**
 * 显示表单提示弹框
 */
fun Context.showFormTip(tipText: String?) {
    val view = LayoutInflater.from(this).inflate(R.layout.fragment_form_dialog_tip, null)
    val builder = TraditionDialog.Builder(this)
    builder.setContentView(view)
    builder.setTitle(tipText)
    builder.setTitleColor(ContextCompat.getColor(this, R.color.c337DFF))
    builder.setTitleSize(13)
    val dialog = TraditionDialog.create(builder)
    // Because the dialog is not cancelable, the back key and outside touches do not close it; only
    // the close icon does.
    dialog.setCancelable(false)
    dialog.show()
    val closeDialog = view.findViewById<ImageView>(R.id.form_dialog_tip_iv_close)
    closeDialog.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog?.dismiss()
        }
    })
    // A dim amount of 0, set after show(), leaves the screen behind the dialog undimmed.
    dialog.window?.setDimAmount(0f)
}
