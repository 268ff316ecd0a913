/*
 * Rate response. rate multiplies the price: 0.8 is shown as 8.0 and turns 100 into 80. scene is
 * copied into TYRCode.scene.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 游戏折扣与可用支付方式，zfb/wx/wft/yb 为 1 时可用；scene 为 1 表示该游戏首充
 */
public class TYGameRateData implements Serializable {
	public int zfb;
	public int wx;
	public int wft;
	public int yb;
	public double rate;
	public int scene;

	public boolean canZFB() {
		return zfb == 1;
	}

	public boolean canWX() {
		return wx == 1;
	}

	public boolean canWFT() {
		return wft == 1;
	}

	public boolean canYB() {
		return yb == 1;
	}
}
