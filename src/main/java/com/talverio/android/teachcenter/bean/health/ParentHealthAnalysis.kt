/*
 * Holds a read-only summary of eleven integer counts for parents' health reporting. The counts
 * come in paired forms such as health and unHealth, healthSign and unHealthSign, or isContact and
 * unContact. Every count starts at 0 and has only a getter. Callers see only the values present
 * when the object was built or restored by Java serialization. The class does not check that
 * paired counts add up to any total.
 */
package com.talverio.android.teachcenter.bean.health

import java.io.Serializable

class ParentHealthAnalysis : Serializable {

    private var healthExceptionNumber = 0
    private var healthNumber = 0
    private var healthSignNumber = 0
    private var isContactNumber = 0
    private var isWuhanNumber = 0
    private var needHealthNumber = 0
    private var otherNumber = 0
    private var unContactNumber = 0
    private var unHealthNumber = 0
    private var unHealthSignNumber = 0
    private var unWuhanNumber = 0

    fun getHealthExceptionNumber(): Int {
        return healthExceptionNumber
    }

    fun getHealthNumber(): Int {
        return healthNumber
    }

    fun getHealthSignNumber(): Int {
        return healthSignNumber
    }

    fun getNeedHealthNumber(): Int {
        return needHealthNumber
    }

    fun getOtherNumber(): Int {
        return otherNumber
    }

    fun getUnContactNumber(): Int {
        return unContactNumber
    }

    fun getUnHealthNumber(): Int {
        return unHealthNumber
    }

    fun getUnHealthSignNumber(): Int {
        return unHealthSignNumber
    }

    fun getUnWuhanNumber(): Int {
        return unWuhanNumber
    }

    /**
     * Returns a count, not a Boolean, despite the is-prefix; isWuhanNumber works the same way.
     */
    fun isContactNumber(): Int {
        return isContactNumber
    }

    fun isWuhanNumber(): Int {
        return isWuhanNumber
    }


}
