/*
 * Computes MD5 digests of text or bytes and writes them as lowercase hex; the String form hashes
 * the text's UTF-8 bytes, and both forms end in bufferToHex.
 */
package com.mdx.mobile.utils.verify;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lowercase hex.
 */
public class Md5 {

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            return bufferToHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two hex digits per byte, high nibble first; masking with 0xf drops the sign of negative
     * bytes, so -1 (0xff) gives "ff".
     */
    public static String bufferToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
