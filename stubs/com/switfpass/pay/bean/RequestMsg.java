/*
 * Stand-in for the SwiftPass (威富通) pay plug-in's request.
 */
package com.switfpass.pay.bean;

import java.io.Serializable;

public class RequestMsg implements Serializable {
	public Double money;
	public String tokenId;
	public String outTradeNo;
	public String tradeType;

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
