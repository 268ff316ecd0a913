/*
 * Logs a message at error level under the fixed tag TYLOG.
 */
package com.sdk.tysdk.utils;

public class TYLog {

	public static void e(String msg) {
		LG.e("TYLOG", msg);
	}
}
