/*
 * Holds a read-only student health-check summary. It has a check count, healthy and unhealthy
 * student totals, and a normal and an exception count for each of the mouth, skin, temperature,
 * spirit and other checks. All fourteen counters default to 0 and have only getters. Nothing in
 * the class ties them together, so a normal and exception pair need not add up to checkNumber.
 * healthStudents plus unHealthStudents need not match it either.
 */
package com.talverio.android.teachcenter.bean.health

import java.io.Serializable

class StudentHealthAnalysis : Serializable {

    private var checkNumber = 0
    // 健康人数
    private var healthStudents = 0
    // 口腔检查不正常
    private var mouthException = 0
    private var mouthNormal = 0
    //其他
    private var otherException = 0
    private var otherNormal = 0
    // 皮肤检查异常
    private var skinException = 0
    // 皮肤检查正常
    private var skinNormal = 0
    private var spiritException = 0
    private var spiritNormal = 0
    //体温异常
    private var temperatureException = 0
    //体温正常
    private var temperatureNormal = 0
    /**
     * Kept apart from unHealthStudents; neither value is derived from the other here.
     */
    private var unHealthNumber = 0
    // 不健康人数
    private var unHealthStudents = 0

    /**
     * Returns the stored value as it is, with no check against the per-check counts below.
     */
    fun getCheckNumber(): Int {
        return checkNumber
    }

    fun getHealthStudents(): Int {
        return healthStudents
    }

    fun getMouthException(): Int {
        return mouthException
    }

    fun getMouthNormal(): Int {
        return mouthNormal
    }

    fun getOtherException(): Int {
        return otherException
    }

    fun getOtherNormal(): Int {
        return otherNormal
    }

    fun getSkinException(): Int {
        return skinException
    }

    fun getSkinNormal(): Int {
        return skinNormal
    }

    fun getSpiritException(): Int {
        return spiritException
    }

    fun getSpiritNormal(): Int {
        return spiritNormal
    }

    fun getTemperatureException(): Int {
        return temperatureException
    }

    fun getTemperatureNormal(): Int {
        return temperatureNormal
    }

    fun getUnHealthNumber(): Int {
        return unHealthNumber
    }

    fun getUnHealthStudents(): Int {
        return unHealthStudents
    }


}
