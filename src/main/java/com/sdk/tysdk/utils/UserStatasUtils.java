/*
 * Clears the in-memory login state held in TYAppService's static token, tyuserinfo and usertyb
 * fields.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

import com.sdk.tysdk.ui.TYAppService;

public class UserStatasUtils {

	/**
	 * 清除本地登录状态
	 */
	public static void logout(Context context) {
		TYAppService.token = null;
		TYAppService.tyuserinfo = null;
		TYAppService.usertyb = null;
	}
}
