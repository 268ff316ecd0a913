package com.sdk.tysdk.event;

/**
 * Event carrying a qqGroup string.
 */
public class QQGroupEvent {
	public String qqGroup;
}
