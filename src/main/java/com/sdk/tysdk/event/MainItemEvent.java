/*
 * Event carrying a title and a URL.
 */
package com.sdk.tysdk.event;

public class MainItemEvent {
	public String title;
	public String url;
}
