/*
 * Holds role data for upload: a numeric type plus string fields for role, zone, balance, vip,
 * party and attach, each set through its own setter. The class exposes no getters, so these values
 * can only leave through direct field access, such as serialization that reads fields.
 */
package com.fentato.sdk.bean;

public class TYRUploadInfo {
	/**
	 * Upload type code; UserUploadType.UPGRADE is 3.
	 */
	private int type;
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String zoneid;
	private String zonename;
	private String balance;
	private String vip;
	private String partyname;
	private String attach;

	public void setType(int type) {
		this.type = type;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
