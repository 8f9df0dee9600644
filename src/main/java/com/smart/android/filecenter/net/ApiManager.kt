/*
 * Exposes one file-center API client, built lazily with synchronized initialisation from the
 * shared default Retrofit instance.
 */
package com.smart.android.filecenter.net

import com.talverio.android.user.net.retrofit.ZHRetrofit
import kotlin.LazyThreadSafetyMode

class ApiManager : ZHRetrofit() {
    companion object {
        val instance: IFileCenterApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ZHRetrofit.getDefaultRetrofit().create(IFileCenterApi::class.java)
        }
    }

}
