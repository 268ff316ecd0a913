/*
 * Callback with no arguments for a successful SDK initialisation.
 */
package com.sdk.tysdk.interfaces;

public interface InitSDKListener {
	void onSuccess();
}
