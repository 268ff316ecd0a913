/*
 * Payment failure message, amount and numeric code, set by the constructor in public, writable
 * fields.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class PaymentErrorMsg implements Serializable {
	public String msg;
	public double money;
	public int code;

	public PaymentErrorMsg(String msg, double money, int code) {
		this.msg = msg;
		this.money = money;
		this.code = code;
	}
}
