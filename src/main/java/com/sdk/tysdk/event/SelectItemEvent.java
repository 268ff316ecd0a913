package com.sdk.tysdk.event;

public class SelectItemEvent {
	public int postion;

	public SelectItemEvent(int postion) {
		this.postion = postion;
	}
}
