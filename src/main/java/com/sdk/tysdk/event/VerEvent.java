package com.sdk.tysdk.event;

/**
 * Event carrying a url string.
 */
public class VerEvent {
	public String url;
}
