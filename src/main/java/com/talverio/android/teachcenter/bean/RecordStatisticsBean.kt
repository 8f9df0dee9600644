/*
 * Serializable row model for a student statistics list; each row pairs the student fields with
 * either work sample records or time entries, which the nested classes detail.
 */
package com.talverio.android.teachcenter.bean

import java.io.Serializable

class RecordStatisticsBean(
        var uiType: Int,
        val studentId: Long?,
        val studentName: String?,
        val studentAvatar: String?,
        val studentSex: Int?,
        val recordTotal: Int? = 0,
        val workSimpales: MutableList<WorkSimpaleRecord>?,
        val times: MutableList<TimeBean>?,
        var expand: Boolean
) : Serializable {
    /**
     * Returns true only when studentSex is 101 or 100; null or any other code gives false.
     */
    fun isMan(): Boolean {
        return studentSex == 101 || studentSex == 100
    }

    /**
     * Work sample row: times stays null, recordTotal is 0 and expand starts false.
     */
    constructor(uiType: Int, workSimpales: MutableList<WorkSimpaleRecord>?, studentId: Long?, studentName: String?, studentAvatar: String?, studentSex: Int?) :
            this(uiType, studentId, studentName, studentAvatar, studentSex, 0, workSimpales, null, false)

    /**
     * Time row: workSimpales stays null, recordTotal is 0 and expand starts false.
     */
    constructor(times: MutableList<TimeBean>?, uiType: Int, studentId: Long?, studentName: String?, studentAvatar: String?, studentSex: Int?) :
            this(uiType, studentId, studentName, studentAvatar, studentSex, 0, null, times, false)

    class TimeBean(
            /*
             * 时间戳
             */
            val time: Long?,
            /*
             * 是否标记
             */
            val mark: Int?,
            /*
             * 是否有记录
             */
            val haveRecord: Int?
    ) : Serializable

    class WorkSimpaleRecord(
            val realiaMatterName: String?,
            val realiaMatterImage: String?,
            val works: MutableList<WorkRecord>?,
            val uiType: Int,
            val mName: String?,
            val mDay: Long?,
            val mNum: Int?,
            val mRecordid: Long?
    ) : Serializable {
        /**
         * Fills the matter fields and count, setting works null, mName empty, and mDay and
         * mRecordid to 0.
         */
        constructor(uiType: Int, realiaMatterName: String?, realiaMatterImage: String?, mNum: Int?) :
                this(realiaMatterName, realiaMatterImage, null, uiType, "", 0, mNum, 0)

        /**
         * Fills the name, day and record id, setting the matter fields empty, works null and mNum
         * to 0.
         */
        constructor(uiType: Int, mName: String?, mDay: Long?, mRecordid: Long?) :
                this("", "", null, uiType, mName, mDay, 0, mRecordid)
    }

    class WorkRecord(
            val personName: String?,
            val recordId: Long?,
            val recordTime: Long?
    ) : Serializable
}
