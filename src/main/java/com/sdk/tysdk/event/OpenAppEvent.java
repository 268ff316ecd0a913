package com.sdk.tysdk.event;

/**
 * Event carrying one data string.
 */
public class OpenAppEvent {
	public String data;
}
