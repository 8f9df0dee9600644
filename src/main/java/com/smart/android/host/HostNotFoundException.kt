package com.smart.android.host

/**
 * description：未找到对应的HOST
 */
class HostNotFoundException(host: String, msg: String) : RuntimeException("此Host不存在: $host\n$msg")
