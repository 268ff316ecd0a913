/*
 * Order data parsed from actionParam and sent to createOrder; money is a boxed Double, and the
 * order response fills in order_no and real_amount.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class TYPayParam implements Serializable {
	public String roleid;
	public String serverid;
	public String productname;
	public String productdesc;
	public String attach;
	public String remark;
	public String order_no;
	public String real_amount;
	public Double money;
	public float rate;
}
