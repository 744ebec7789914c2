/*
 * Returns the 16-byte MD5 digest of a string's UTF-8 bytes, which DdpushService uses as the push
 * client id.
 */
package com.cynonex.push.util;

import java.security.MessageDigest;

public class Md5Util {
	public static byte[] md5(String str) throws Exception {
		MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
		digest.update(str.getBytes("UTF-8"));
		return digest.digest();
	}
}
