/*
 * Gets the address of an uploaded image, or its local path.
 */
package com.sdk.tysdk.interfaces;

public interface OnUploadCallBack {
	void onSucc(String fileurl);
}
