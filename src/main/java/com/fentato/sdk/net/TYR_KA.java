package com.fentato.sdk.net;

/**
 * K is a mutable static; the last assignment wins for the whole process.
 */
public class TYR_KA {
	/** 请求签名用的 key，来自配置 "a" */
	public static String K = "";
}
