/*
 * Empty subclass of the SDK's PushService, handed to PushManager.initialize in GeTuiInitializer.
 */
package com.smart.android.fpushgetui;

import com.igexin.sdk.PushService;

public class GeTuiService extends PushService {
}
