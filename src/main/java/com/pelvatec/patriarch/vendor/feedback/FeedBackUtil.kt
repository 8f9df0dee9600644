/*
 * Builds the feedback page URL from a fixed base and product suffix, and builds a URL-encoded form
 * body that carries the nickname, avatar and openid.
 */
package com.pelvatec.patriarch.vendor.feedback

import java.net.URLEncoder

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
            // A null nickname or avatar becomes the text null through toString before it is
            // encoded.
            val encodedNickname = URLEncoder.encode(nickname.toString(), "UTF-8")
            val encodedAvatar = URLEncoder.encode(avatar.toString(), "UTF-8")
            return "nickname=$encodedNickname&avatar=$encodedAvatar&openid=$openid".toByteArray()
        }

    }
}
