/*
 * Holds one student's health check record. Most properties can be read from outside but set only
 * inside the class. Coded integer fields are exposed through the small accessor and mapping
 * methods at the end.
 */
package com.talverio.android.teachcenter.bean.dto

import java.io.Serializable

open class StudentHealthDTO : Serializable {

    var symptoms: String? = null//症状
        private set
    /**
     * Nullable, so a missing reading stays null rather than becoming 0.
     */
    var temperature: Long? = null//体温
        private set
    private var organizeId: Long = 0//教室主键
    var studentAvatar: String? = null//学生头像
        private set
    var studentId: Long = 0//学生主键
        private set
    var studentHealthId: Long = 0//学生健康主键
        private set
    var checkType: Int = 0//体检方式：0：手动，1：小白板/晨检机
        private set
    /**
     * Nested records of the same type, so one object can carry further health checks.
     */
    var healths: List<StudentHealthDTO>? = null//健康检测子集合
        private set
    var time: Long = 0//时间
        private set
    private var isSign: Int = 0//是否签到（0,未签到，1：已签到（打卡））
    var remind: Int = 0//是否提醒
        private set
    private var isSync: Int = 0//是否同步：0,未同步，家长打开健康信息页面即同步，1：已同步
    var exception: Int = 0//是否有异常体征（0,否，1：是）
        private set
    private var studentHealthType: Int = 0//学生体征状态（100:正常 101: 异常 102:异常/家长可见 103:异常/家长不可见）
    var unedit: Int = 0//当前状态是否可编辑
        private set
    private var unHealthsAndHide: Int = 0//是否有健康项（0：有，1：没有）

    var other: String? = null//其他
        private set
    var spirit: String? = null//精神
        private set
    var appetite: String? = null//食欲
        private set
    var mouth: String? = null//口腔
        private set
    var skin: String? = null//皮肤
        private set
    var operation: String? = null
        private set
    var implementation: String? =null
        private set
    var urinate: String?=null
        private set
    var sheep: String?=null
        private set
    var studentName:String? = null//学生姓名
    private var limbs: String? = null
    var studentSex:Int? = null//学生性别
    var url:String? = null//url
        private set
    /**
     * Exposes the private isSign flag, 0 for not signed and 1 for signed.
     */
    fun isSign(): Int {
        return isSign
    }

    /**
     * Same pattern for isSync: 0 until synchronised, 1 afterwards.
     */
    fun isSync(): Int {
        return isSync
    }

    /**
     * The default 0 and any code outside 100 to 103 read as "not checked".
     */
    fun getStuStatusStr():String {
        return when (studentHealthType) {
            100 -> "正常"
            101 ->  "异常"
            102->  "异常/家长可见"
            103->  "异常/家长不可见"
            else->"未检查"
        }
    }
    /**
     * True only when studentSex is 100 or 101; null or any other value gives false.
     */
    val isMan:Boolean get(){
        return studentSex == 101 || studentSex == 100
    }
}
