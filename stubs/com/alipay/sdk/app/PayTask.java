/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk). Nothing pays here: every call answers
 * unpaid, as Alipay's result string with resultStatus 6001 (the user left the pay screen).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * orderInfo and showLoading go unused here, unlike Alipay's PayTask, which pays the order that
	 * orderInfo describes.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
