/*
 * Network failure with a code and a message; toString returns msg alone, so string concatenation
 * shows only the message.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class OnetError implements Serializable {
	public int code;
	public String msg;

	public OnetError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return msg;
	}
}
