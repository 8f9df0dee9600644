/*
 * Retrofit service declaring one POST call that fetches an upload token wrapped in a standard
 * response.
 */
package com.smart.android.filecenter.net

import com.smart.android.net.StdResponse
import com.talverio.android.user.bean.QiniuToken
import retrofit2.Call
import retrofit2.http.POST

interface IFileCenterApi {

    @POST("organize/app/qiniu/uptoken")
    fun getUploadToken(): Call<StdResponse<QiniuToken>>


}
