package com.sdk.tysdk.event;

/**
 * Posted by GamePayFragment before a WFT payment, with the amount and a null webviewFunc.
 */
public class WFTPayEvent {
	public double money;
	public String webviewFunc;

	public WFTPayEvent(double money, String webviewFunc) {
		this.money = money;
		this.webviewFunc = webviewFunc;
	}
}
