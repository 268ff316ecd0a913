/*
 * Menu item from the init config with a title, an action and a URL; selected is transient, so Java
 * serialization skips it and it comes back as false.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class MainItemBean implements Serializable {
	public String title;
	public String action;
	public String actionurl;
	public transient boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public String getAction() {
		return action;
	}

	public String getActionurl() {
		return actionurl;
	}
}
