/*
 * Wraps the private tysdk_user preferences: a quick-login flag that defaults to true, plus the
 * last username and password that logged in successfully. TYApi.Login reads these to skip the
 * dialog.
 */
package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("tysdk_user", Context.MODE_PRIVATE);
	}

	/**
	 * 是否快速登录（自动登录上次的账号）
	 */
	public static void saveisShowQuikLogin(Context context, boolean quick) {
		sp(context).edit().putBoolean("quick_login", quick).apply();
	}

	public static boolean isShowQuikLogin(Context context) {
		// Defaults to true, so quick login is tried as soon as an account has been saved.
		return sp(context).getBoolean("quick_login", true);
	}

	public static void saveAccount(Context context, String username, String password) {
		// Both values go through one editor, so they are committed together.
		sp(context).edit().putString("username", username).putString("password", password).apply();
	}

	public static String getUsername(Context context) {
		// Returns null when nothing is saved; TYApi treats null or empty as having no account.
		return sp(context).getString("username", null);
	}

	public static String getPassword(Context context) {
		return sp(context).getString("password", null);
	}
}
