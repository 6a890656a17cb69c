/*
 * Returns the SHA-1 digest of the UTF-8 bytes of text as a hex string built by Md5.bufferToHex
 * from the 20 digest bytes.
 */
package com.mdx.mobile.utils.verify;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1 {

	public static String sha1(String text)
			throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
			MessageDigest digest = MessageDigest
					.getInstance("SHA-1");
			// With the charset fixed to UTF-8, the same text hashes the same whatever the platform
			// default charset is.
			byte[] inputBytes = text.getBytes("utf-8");
			digest.update(inputBytes, 0,
					inputBytes.length);
			byte[] resultByte = digest.digest();
			return Md5.bufferToHex(resultByte);
	}
}
