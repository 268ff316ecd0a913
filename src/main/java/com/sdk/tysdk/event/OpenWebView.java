package com.sdk.tysdk.event;

/**
 * Event carrying a URL to open.
 */
public class OpenWebView {
	public String url;
}
