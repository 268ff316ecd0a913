package com.sdk.tysdk.event;

/**
 * Event carrying an action string and a uri string.
 */
public class SchemeOpenAppEvent {
	public String action;
	public String uri;
}
