/*
 * Stand-in for the SwiftPass (威富通) pay plug-in's constants.
 */
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
