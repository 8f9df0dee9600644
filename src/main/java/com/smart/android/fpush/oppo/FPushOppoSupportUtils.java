/*
 * Reports OPPO push as usable only when both the app key and secret meta-data are non-empty and
 * PushManager.isSupportPush accepts the device. The credential checks short-circuit before the SDK
 * call.
 */
package com.smart.android.fpush.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.smart.android.fpush.utils.FlashPushUtils;

public class FPushOppoSupportUtils {

	public static boolean isSupported(Context context) {
		String appKey = FlashPushUtils.getMetaData(context, "fpush.oppo.appKey");
		String appSecret = FlashPushUtils.getMetaData(context, "fpush.oppo.appSecret");

		return !TextUtils.isEmpty(appKey)
				&& !TextUtils.isEmpty(appSecret)
				&& PushManager.isSupportPush(context);
	}
}
