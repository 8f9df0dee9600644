package com.smart.android.host

import wang.relish.genos.Capability

/**
 * description：Host 插件能力
 */
class HostPlugin : Capability
