/*
 * Asks for external-storage write permission, but only when it is not already granted.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;

public class SdkInfoUtil {

	/**
	 * 没有 SD 卡读写权限时申请
	 */
	public static void requestPermissions_configAndSavaeData(Activity activity, int requestCode) {
		if (!PermissionUtil.canREAD_WRITE(activity)) {
			PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, requestCode);
		}
	}
}
