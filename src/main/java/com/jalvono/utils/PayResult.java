/*
 * Splits a raw payment result string into its resultStatus, memo and result parts; a null input
 * leaves all three null.
 */
package com.jalvono.utils;

/**
 * 支付宝支付结果: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private static final String[] KEYS = { "resultStatus", "memo", "result" };

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
		result = getValue(rawResult, "result");
	}

	// 取 key={...} 里的内容; 内容到下一个 ";key={" 之前的最后一个 "}" 为止
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		int next = raw.length();
		for (String k : KEYS) {
			int i = raw.indexOf(";" + k + "={", start);
			if (i >= 0 && i < next) {
				next = i;
			}
		}
		int end = raw.lastIndexOf("}", next - 1);
		if (end < start) {
			return null;
		}
		return raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
