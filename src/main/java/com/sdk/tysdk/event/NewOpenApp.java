package com.sdk.tysdk.event;

/**
 * Event carrying one params string.
 */
public class NewOpenApp {
	public String params;
}
