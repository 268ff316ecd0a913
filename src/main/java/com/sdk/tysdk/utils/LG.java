/*
 * Writes a message to the log at error level under the given tag.
 */
package com.sdk.tysdk.utils;

import android.util.Log;

public class LG {

	public static void e(String tag, String msg) {
		// Concatenating with "" turns a null msg into the text "null" before it reaches Log.e.
		Log.e(tag, "" + msg);
	}
}
