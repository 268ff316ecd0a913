/*
 * Event carrying a phone number string.
 */
package com.sdk.tysdk.event;

public class CallPhoneEvent {
	public String number;
}
