package com.sdk.tysdk.event;

/**
 * Event carrying a package name plus one key and one value string.
 */
public class OpenNewApp {
	public String packageName;
	public String key;
	public String value;
}
