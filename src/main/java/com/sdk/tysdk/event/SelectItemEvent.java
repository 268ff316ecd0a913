package com.sdk.tysdk.event;

/**
 * Event carrying an int position, in a field named postion.
 */
public class SelectItemEvent {
	public int postion;
}
