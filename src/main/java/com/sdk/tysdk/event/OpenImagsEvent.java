package com.sdk.tysdk.event;

import java.util.ArrayList;

public class OpenImagsEvent {
	public int position;
	private ArrayList<String> imags;

	public OpenImagsEvent(int position, ArrayList<String> imags) {
		this.position = position;
		this.imags = imags;
	}

	public ArrayList<String> getImags() {
		return imags;
	}
}
