/*
 * Logs error messages; the empty-string prefix turns a null msg into the text null.
 */
package com.fentato.sdk;

import android.util.Log;

public class TYRL {

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
