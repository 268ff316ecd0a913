/*
 * Stores and reads long timestamps by key in the private preferences file named by SP_NAME; a read
 * returns 0 for any key that was never set.
 */
package com.fentato.sdk;

import android.content.Context;

public class TYRUtils {

	private static final String SP_NAME = "tyr_new_msg";

	/**
	 * 新消息时间，key：newMsgMsgTime、newMsgGiftTime、newMsgDiscountTime、newDiscountTradTime；没有时为 0
	 */
	public static long getIsBlockNewMsgTime(Context context, String key) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, 0);
	}

	public static void setIsBlockNewMsgTime(Context context, String key, long time) {
		// apply writes asynchronously, so a read right after sees the new value in memory while
		// the disk write may still be pending.
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
	}
}
