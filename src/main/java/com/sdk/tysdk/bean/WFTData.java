/*
 * Data returned before a WFT payment; payamount is text that GamePayFragment converts with
 * Double.valueOf.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class WFTData implements Serializable {
	private String payamount;
	private String token_id;
	private String order_no;

	public String getPayamount() {
		return payamount;
	}

	public String getToken_id() {
		return token_id;
	}

	public String getOrder_no() {
		return order_no;
	}
}
