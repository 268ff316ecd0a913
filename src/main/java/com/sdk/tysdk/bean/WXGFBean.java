/*
 * Config string, order number and numeric amount for a pay order.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class WXGFBean implements Serializable {
	public String officialweixinconfig;
	public String order_no;
	public double payamount;
}
