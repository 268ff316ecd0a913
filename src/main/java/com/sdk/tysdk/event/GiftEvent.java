/*
 * Event carrying three string parameters and a code.
 */
package com.sdk.tysdk.event;

public class GiftEvent {
	public String param1;
	public String param2;
	public String param3;
	public String code;
}
