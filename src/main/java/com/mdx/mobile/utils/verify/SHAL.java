package com.mdx.mobile.utils.verify;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAL {

	public static String SHA1(String paramString)
			throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
			MessageDigest digest = MessageDigest
					.getInstance("SHA-1");
			byte[] inputBytes = paramString.getBytes("utf-8");
			digest.update(inputBytes, 0,
					inputBytes.length);
			byte[] resultByte = digest.digest();
			String resultstr = Md5.bufferToHex(resultByte);
			return resultstr;
	}
}
