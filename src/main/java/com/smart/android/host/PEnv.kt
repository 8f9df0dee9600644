/*
 * Wraps an Env as a wheel picker model, using the environment name as both code and label;
 * fromEnvs wraps each entry in list order.
 */
package com.smart.android.host

import com.smart.android.dialog.wheel.IPickerModel

/**
 * description： 转换 Env
 */
data class PEnv(val env:Env) : IPickerModel{

    companion object{
        fun fromEnvs(list:List<Env>):List<PEnv>{
            val penvs = mutableListOf<PEnv>()
            list.forEach{
                penvs.add(PEnv(it))
            }
            return  penvs
        }
    }
    override fun getCode(): String {
        return env.env
    }

    override fun getName(): String {
        return env.env
    }

}
