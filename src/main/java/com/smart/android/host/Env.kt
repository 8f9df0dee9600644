/*
 * Holds one named environment and its host entries, and flattens those entries into a key-to-value
 * map.
 */
package com.smart.android.host

import java.io.Serializable

/**
 * description： 环境配置
 */
class Env : Serializable{
    companion object{
        private const val serialVersionUID = 1L
    }
    var env: String = ""
        private set
    var hosts: List<Host> = emptyList()
        private set

    fun transform(): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        // A duplicate key keeps the last entry's value.
        for (host in this.hosts) {
            result[host.key] = host.value
        }
        return result
    }
}
