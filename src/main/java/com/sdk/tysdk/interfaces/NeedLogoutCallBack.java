/*
 * Single callback with no arguments for when logout is needed.
 */
package com.sdk.tysdk.interfaces;

public interface NeedLogoutCallBack {
	void onLoginOut();
}
