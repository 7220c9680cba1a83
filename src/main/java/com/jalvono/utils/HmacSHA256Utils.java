/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns 64 lowercase hex characters.
 */
package com.jalvono.utils;

import java.security.MessageDigest;

/**
 * 登录 token 签名: 参数(盐 + authtoken + 手机号)的 SHA-256, 小写十六进制
 */
public class HmacSHA256Utils {

	public static String getSHA(String str) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash = digest.digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			// Masking with 0xff makes each byte non-negative so %02x yields exactly two digits,
			// e.g. -1 gives "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
