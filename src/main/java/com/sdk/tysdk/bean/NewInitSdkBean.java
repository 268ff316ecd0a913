/*
 * Server config loaded at init; its int flags count as on when they equal 1.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public class NewInitSdkBean implements Serializable {
	public String jifenjieshao;
	public String vipjieshao;
	public String paygame;
	public int paycanweb;
	public String getpaypassword;
	public String wxpayurl;
	public List<MainItemBean> mainitem;

	public boolean payCanWeb() {
		return paycanweb == 1;
	}

	/**
	 * 微信官方支付页地址
	 */
	public String getPayUrl(String order_no, String amount, String config) {
		// Values are concatenated as given, so any & or = in them must be encoded by the caller;
		// order A1 with amount 6.00 gives wxpayurl?order_no=A1&amount=6.00&config= followed by the
		// config.
		return wxpayurl + "?order_no=" + order_no + "&amount=" + amount + "&config=" + config;
	}
}
