/*
 * Static, mutable values shared across screens: GamePayFragment writes the current pay amount and
 * the scene flag from the rate response.
 */
package com.fentato.sdk.constan;

public class TYRCode {
	/** 当前支付金额 */
	public static double money;
	/** 1：该游戏首充 */
	public static int scene;
}
