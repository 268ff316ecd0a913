package com.sdk.tysdk.event;

/**
 * Event carrying a URL and a title for a web page.
 */
public class NewWebEvent {
	public String url;
	public String title;
}
