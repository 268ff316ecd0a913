/*
 * Parses a payment result string of the form key={value};key={value} and keeps its resultStatus
 * and result values.
 */
package com.sdk.tysdk.utils;

/**
 * 支付宝结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// A null raw string leaves both fields null.
		if (rawResult != null) {
			resultStatus = getValue(rawResult, "resultStatus");
			result = getValue(rawResult, "result");
		}
	}

	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		// An absent key yields null.
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		// The value ends at the next "};", or at the last "}" for the final key; e.g.
		// "resultStatus={9000};memo={}" gives "9000".
		return raw.substring(start, end < 0 ? raw.lastIndexOf("}") : end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
