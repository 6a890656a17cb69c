/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding through javax.crypto,
 * taking key material from the desKey field and the IV from zeroIv. Each call builds a fresh key
 * and Cipher, so calls share no cipher state.
 */
package com.mdx.mobile.utils.verify;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {
	private static final byte[] zeroIv = {};

	private byte[] desKey = "".getBytes();

	// 加密数据
	public byte[] desEncrypt(byte[] source) throws Exception {
		// 使用des算法，Cipher.ENCRYPT_MODE为加密模式
		IvParameterSpec iv = new IvParameterSpec(zeroIv);
		DESKeySpec desKeySpec = new DESKeySpec(desKey);
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = factory.generateSecret(desKeySpec);
		// PKCS5 padding always adds 1 to 8 bytes, so the result is a multiple of 8 and longer than
		// source.
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		return cipher.doFinal(source);
	}

	// 解密数据
	public byte[] desDecrypt(byte[] source) throws Exception {
		// 使用des算法，Cipher.DECRYPT_MODE为解密模式
		IvParameterSpec iv = new IvParameterSpec(zeroIv);
		DESKeySpec desKeySpec = new DESKeySpec(desKey);
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = factory.generateSecret(desKeySpec);
		// Decryption needs the same key and IV as encryption. doFinal throws if the input length
		// is not a multiple of 8 or the padding is invalid.
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
		return cipher.doFinal(source);
	}
}
