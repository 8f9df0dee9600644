/*
 * Chooses which Initializer to start for the given context.
 */
package com.smart.android.fpush.platform;

import android.content.Context;

import com.smart.android.fpush.store.Initializer;

public interface PushSupport {

	Initializer createInitializer(Context context);
}
