package com.ixlevex.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The request sign (MD5) and the parameter value encoding: a value is sent as the hex of its UTF-8
 * bytes, reversed (null as "null", the text it is signed with); reverse undoes the reversal and
 * hex2str the hex.
 */
public class EncryptUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toMD5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encrypt(String value) {
        return reverse(toHex(String.valueOf(value).getBytes(StandardCharsets.UTF_8)));
    }

    public static String reverse(String value) {
        return new StringBuilder(value == null ? "" : value).reverse().toString();
    }

    public static String hex2str(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }
}
