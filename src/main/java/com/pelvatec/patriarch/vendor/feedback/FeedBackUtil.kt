package com.pelvatec.patriarch.vendor.feedback

/**
 * 反馈工具类
 */
class FeedBackUtil {


    companion object {

        private val baseUrl = "https://support.qq.com/product/"

        fun getBaseUrl(): String {
            return baseUrl
        }

        fun getFeedbackUrl(): String {
            return getBaseUrl() + "PRODUCT_ID"
        }

        /**
         * 封装body
         */
        fun buildPostBody(openid: Long, nickname: String?, avatar: String?): ByteArray {
            return "nickname=$nickname&avatar=$avatar&openid=$openid".toByteArray()
        }

    }
}
