package com.sdk.tysdk.event;

/**
 * Event carrying a message string.
 */
public class ToastEvent {
	public String msg;
}
