/*
 * Callback base: call passes its arguments to callback and logs any Exception instead of
 * rethrowing it.
 */
package com.mitero.charge.utils;

public abstract class XCallbackListener {

	public void call(Object... args) {
		try {
			callback(args);
		} catch (Exception e) {
			LogUtils.e(e.getMessage() + "");
		}
	}

	protected abstract void callback(Object... args);

	public void NV() {
	}

}
