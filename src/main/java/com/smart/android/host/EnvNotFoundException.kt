package com.smart.android.host

/**
 * description：未找到对应的环境
 */
class EnvNotFoundException(env: String, msg: String) : RuntimeException("此环境不存在: $env\n$msg")
