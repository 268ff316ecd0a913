/*
 * Static state shared across the SDK: the credentials NetHandler sends, data kept from replies,
 * the notice flag and the game's listeners.
 */
package com.sdk.tysdk.ui;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnPaymentListener;

import java.math.BigDecimal;

/**
 * SDK 运行时保存的数据
 */
public class TYAppService {
	public static String token;
	public static String appid;
	public static String clientid;
	public static String clientkey;
	/**
	 * Stays 1.0 until NetHandler.getRate stores the server's value.
	 */
	public static double rate = 1.0;
	public static BigDecimal usertyb;
	public static NewInitSdkBean sNewInitSdkBean;
	public static boolean hasnewnotice;
	public static boolean iscanshake;
	public static TYUserInfo tyuserinfo;
	public static OnPaymentListener paymentListener;
	public static NeedLogoutCallBack needLogoutCallBack;
}
