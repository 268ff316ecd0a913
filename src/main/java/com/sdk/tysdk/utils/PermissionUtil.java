/*
 * Checks and requests the camera and external-storage write permissions through the runtime
 * permission calls on Context and Activity, which exist from API level 23. A request is
 * asynchronous: the user's answer arrives in the activity's onRequestPermissionsResult under the
 * requestCode passed here.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

	public static boolean canCAMERA(Context context) {
		return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Only WRITE_EXTERNAL_STORAGE is checked here.
	 */
	public static boolean canREAD_WRITE(Context context) {
		return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestPermissions_CAMERA(Activity activity, int requestCode) {
		activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
	}

	public static void requestPermissions_EXTERNAL_STORAGE(Activity activity, int requestCode) {
		activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
	}
}
