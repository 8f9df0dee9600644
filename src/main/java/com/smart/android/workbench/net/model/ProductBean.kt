/*
 * Serializable product record whose childrens list can nest more products; the secondary
 * constructor sets only name and amount, with empty strings, null children and all flags false.
 */
package com.smart.android.workbench.net.model

import java.io.Serializable

class ProductBean(
    val productNumber: String,
    val productName: String,
    var amount: Int,
    val spec: String,
    val categoryName: String,
    private val unit: String,
    val childrens: List<ProductBean>?,
    var isParent: Boolean,
    var isChoice: Boolean,
    var unEable: Boolean
) : Serializable {

    constructor(
        productName: String,
        amount: Int
    ) : this("", productName, amount, "", "", "", null, false, false, false)

}
