package com.sdk.tysdk.event;

public class OpenAppEvent {
	public String data;

	public OpenAppEvent(String data) {
		this.data = data;
	}
}
