/*
 * Event carrying a success flag and three string parameters.
 */
package com.sdk.tysdk.event;

public class DialogEvent {
	public boolean isSuc;
	public String p1;
	public String p2;
	public String p3;
}
