/*
 * Pairs a payment message with its amount; the constructor sets both public fields.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class PaymentCallbackInfo implements Serializable {
	public String msg;
	public double money;

	public PaymentCallbackInfo(String msg, double money) {
		this.msg = msg;
		this.money = money;
	}
}
