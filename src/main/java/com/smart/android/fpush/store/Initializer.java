/*
 * Base for platform connectors: setContext stores the context that subclasses read during connect.
 */
package com.smart.android.fpush.store;

import android.content.Context;

/**
 * 所有的Initializer都需要继承于这个类
 *
 */
public abstract class Initializer {

	protected Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public abstract void connect();
}
