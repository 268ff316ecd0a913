/*
 * The delivery thread for @Subscribe: POSTING runs on the poster's thread and MAIN runs on the
 * main looper.
 */
package com.sdk.tysdk.TYEvent;

public enum ThreadMode {
	POSTING, MAIN
}
