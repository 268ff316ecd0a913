/*
 * Posted by MineFragment when the auto-login box changes; carries the new checked state.
 */
package com.sdk.tysdk.event;

public class AutoLoginEvent {
	public boolean isAutoLogin;

	public AutoLoginEvent(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
}
