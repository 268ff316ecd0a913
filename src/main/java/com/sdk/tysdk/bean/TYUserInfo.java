/*
 * Logged-in user kept in TYAppService.tyuserinfo; MineFragment shows its username, nickname and
 * avatar.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class TYUserInfo implements Serializable {
	public String mem_id;
	public String username;
	public String nickname;
	public String avatar;
	public String user_token;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
