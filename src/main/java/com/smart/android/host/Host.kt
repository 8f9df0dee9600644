/*
 * Holds one host entry's key, value and note, filled by Gson from hosts.json; equals and hashCode
 * cover all three fields, so entries match by content.
 */
package com.smart.android.host

import java.io.Serializable

/**
 * description： 配置信息
 */
class Host : Serializable{
    companion object{
        private const val serialVersionUID = 1L
    }
    var key: String = ""
        private set
    var note: String = ""
        private set
    var value: String = ""
        private set
    override fun toString(): String {
        return "$key\t$value\t$note"
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Host && key == other.key && value == other.value && note == other.note
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, combined with multiplier 31.
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + note.hashCode()
        return result
    }
}
