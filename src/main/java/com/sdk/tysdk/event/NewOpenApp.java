package com.sdk.tysdk.event;

public class NewOpenApp {
	public String params;

	public NewOpenApp(String params) {
		this.params = params;
	}
}
