/*
 * Eagerly created singleton. It forwards logout requests to the callback that TYApi.Login
 * registers, and finishes a given activity on exit; each call does nothing when its target is
 * null.
 */
package com.fentato.sdk.core;

import android.app.Activity;

import com.sdk.tysdk.ui.TYAppService;

public class TYRSDK {

	private static final TYRSDK INSTANCE = new TYRSDK();

	public static TYRSDK getInstance() {
		return INSTANCE;
	}

	/**
	 * 通知游戏需要登出
	 */
	public void setSubSDKLogout() {
		if (TYAppService.needLogoutCallBack != null) {
			TYAppService.needLogoutCallBack.onLoginOut();
		}
	}

	public void exit(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}
}
