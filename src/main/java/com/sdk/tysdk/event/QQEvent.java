package com.sdk.tysdk.event;

/**
 * Event carrying a qq string.
 */
public class QQEvent {
	public String qq;
}
