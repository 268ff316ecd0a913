/*
 * Token and member id handed to the game's loginSuccess callback.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class LoginSucParam implements Serializable {
	public String user_token;
	public String mem_id;
}
