package com.sdk.tysdk.event;

import java.util.ArrayList;

/**
 * Start position and image list; the list has a getter but no setter.
 */
public class OpenImagsEvent {
	public int position;
	private ArrayList<String> imags;

	public ArrayList<String> getImags() {
		return imags;
	}
}
