/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex.
 */
package com.game.platform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	//字符串UTF-8字节的MD5，十六进制
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// %02x pads each byte to two digits and prints negative bytes as unsigned, so the
				// result is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
