package com.talverio.android.teachcenter.bean.dto

import java.io.Serializable

/**
 * Description: 员工个人健康打卡
 */
class StaffHealthDTO : Serializable {

    /**
     * All setters are private or the fields are private, so these values are only filled when the
     * object is built from outside data.
     */
    var personHealthId: Long = 0//员工个人健康打卡id
        private set
    var isSign: Int = 0//是否签到：0,未签到，1：已签到（打卡）
        private set
    /**
     * Two states mean a health issue (1 and 2); only 0 is normal, so checks should not treat
     * health as a plain boolean.
     */
    private var health: Int = 0//0：无健康问题，正常；1：有健康问题，未及时反馈登记；2：有健康问题，已及时反馈登记
    private var temperature: Long = 0//体温
    private var other: String? = null//其他
    var time: Long = 0//时间
        private set
    private var isWuHan: Int = 0//本人去过武汉等疫区 （0：否，1：是）
    private var isContact: Int = 0//与疫区人员是否有过近距离接触 （0：否，1：是）
    private var organizeId: Long = 0//班级主键
    var personId: Long = 0//人员主键
        private set
    private var cityCodes: List<String>? = null //城市数组
    private var city: String? = null//城市字符串
    var personName: String? = null//人员名称
        private set
}
