/*
 * Carries one student's drinking-water record: identity, avatar, a sex code, how many times the
 * drinking target was met, and nullable number, status and record id. Setters exist only for
 * number, status and record id, so every other field keeps its default unless the object is
 * restored by serialization. Nothing in the class links status or number to drinkClaim.
 */
package com.talverio.android.teachcenter.bean.health

import java.io.Serializable

class DrinkBean : Serializable {

    private var day:Long = 0
    // 饮水达标次数
    private var drinkClaim = 0
    private var number:Int? = null
    private var status:Int? = null

    //头像
    private var studentAvatar:String? = null
    private var studentDrinkRecordId:Long? = null
    private var studentId:Long = 0
    private var studentName:String? = null

    // 性别 100 男
    private var studentSex = 0

    fun getDrinkClaim(): Int {
        return drinkClaim
    }

    fun getNumber(): Int? {
        return number
    }

    fun getStatus(): Int? {
        return status
    }

    fun getStudentAvatar(): String? {
        return studentAvatar
    }

    fun getStudentDrinkRecordId(): Long? {
        return studentDrinkRecordId
    }

    fun getStudentId(): Long {
        return studentId
    }

    fun getStudentName(): String? {
        return studentName
    }

    /**
     * Both 100 and 101 count as male; any other code, including the default 0, gives false.
     */
    fun isMan():Boolean{
        return studentSex == 100 || studentSex == 101
    }

    fun setNumber(number: Int?) {
        this.number = number
    }

    fun setStatus(status:Int?) {
        this.status = status
    }

    fun setStudentDrinkRecordId(studentDrinkRecordId:Long?) {
        this.studentDrinkRecordId = studentDrinkRecordId
    }
}
